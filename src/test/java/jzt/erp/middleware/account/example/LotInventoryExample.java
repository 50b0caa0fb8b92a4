/*
 * Starts the full application, saves two lot rows that differ only in lot number, then reads one
 * through get and both through query with a list of keys. The try-with-resources closes the
 * context on exit. The rows and the cache entry are removed only if the reads before them return
 * normally.
 */
package jzt.erp.middleware.account.example;

import java.util.List;

import jzt.erp.middleware.account.AccountCentreApplication;
import jzt.erp.middleware.account.contracts.entity.prod.ProductLotInventoryInfo;
import jzt.erp.middleware.account.contracts.service.prod.ProductLotInventoryService;
import jzt.erp.middleware.account.contracts.vo.prod.ProductLotInventoryKey;
import jzt.erp.middleware.account.repository.prod.ProductLotInventoryRepository;

import org.springframework.boot.SpringApplication;
import org.springframework.cache.CacheManager;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The README's example: stores two lot inventory rows, reads them back through
 * ProductLotInventoryService and prints them, then removes them and their cache entry.
 */
public class LotInventoryExample {

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(AccountCentreApplication.class, args)) {
            ProductLotInventoryRepository repository = context.getBean(ProductLotInventoryRepository.class);
            ProductLotInventoryService service = context.getBean(ProductLotInventoryService.class);
            List<ProductLotInventoryInfo> lots = repository.saveAll(List.of(lot("L1"), lot("L2")));

            // The argument order here (B1, P1, S1, W1, L1, IO1) differs from the key constructor's
            // below (B1, S1, IO1, P1, W1, L1).
            System.out.println("get:   " + service.get("B1", "P1", "S1", "W1", "L1", "IO1"));
            List<ProductLotInventoryInfo> found = service.query(List.of(new ProductLotInventoryKey("B1", "S1", "IO1", "P1", "W1", "L1"),
                    new ProductLotInventoryKey("B1", "S1", "IO1", "P1", "W1", "L2")));
            found.forEach(lot -> System.out.println("query: " + lot));

            repository.deleteAll(lots);
            // The evicted key joins the six L1 values with colons in the key constructor's order;
            // only the L1 entry is named, matching the one lot read through get.
            context.getBean(CacheManager.class).getCache("ERP:ACCOUNTCENTRE:LOTINVEN").evict("B1:S1:IO1:P1:W1:L1");
        }
    }

    private static ProductLotInventoryInfo lot(String lotNo) {
        ProductLotInventoryInfo lot = new ProductLotInventoryInfo();
        lot.setBranchId("B1");
        lot.setStoreId("S1");
        lot.setIoId("IO1");
        lot.setProdId("P1");
        lot.setWhseId("W1");
        lot.setLotNo(lotNo);
        return lot;
    }
}
