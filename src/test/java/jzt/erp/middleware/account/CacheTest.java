/*
 * Each revise test saves two rows and revises the first key with an entity of id 999. It then
 * expects get and the batch query to return that entity for this key and the stored row for the
 * other. Lombok equality includes id, so assertEquals tells the revised entity from the stored row
 * with the same key. The last two tests run the other way: a batch read fills the cache, and
 * update must refresh a cached lot.
 */
package jzt.erp.middleware.account;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.List;

import jzt.erp.middleware.account.contracts.entity.cust.CustomerAccountInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductBraninvenInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductLotInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductStoreInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductWhseInventoryInfo;
import jzt.erp.middleware.account.contracts.vo.prod.ProductLotInventoryKey;
import jzt.erp.middleware.account.contracts.vo.prod.ProductStoreInventoryKey;
import jzt.erp.middleware.account.contracts.vo.prod.ProductWhseInventoryKey;
import jzt.erp.middleware.common.dto.cust.OuIdCustIdUsageId;
import jzt.erp.middleware.common.dto.prod.IoIdProdId;

import org.junit.jupiter.api.Test;

/**
 * What the cache annotations write, the batch reads find through the redisTemplate, and the
 * other way round. A revised entry carries id 999, which no stored row has.
 */
class CacheTest extends ServiceTestBase {

    @Test
    void revisedCustomerAccountIsReadByGetAndBatchQuery() {
        // Holds the key that revise is about to use; its generated id differs from 999.
        customerAccountRepository.save(row(new CustomerAccountInfo(), "branchId=B1 ouId=OU1 customerId=C1 usageId=U1"));
        CustomerAccountInfo stored = customerAccountRepository.save(row(new CustomerAccountInfo(), "branchId=B1 ouId=OU2 customerId=C2 usageId=U1"));
        // Same four key fields as the first saved row, so the revised entry answers for OU1, C1,
        // U1.
        CustomerAccountInfo revised = customerAccountService.revise(row(new CustomerAccountInfo(), "id=999 branchId=B1 ouId=OU1 customerId=C1 usageId=U1"));
        // Passes only if get returns the revised entity instead of the stored row.
        assertEquals(revised, customerAccountService.get("B1", "C1", "OU1", "U1"));
        // The revised key comes back as the revised entity, and the other key as the row saved
        // before.
        assertRows(customerAccountService.query("B1", List.of(new OuIdCustIdUsageId("OU1", "C1", "U1"), new OuIdCustIdUsageId("OU2", "C2", "U1"))),
                revised, stored);
    }

    @Test
    void revisedBraninvenIsReadByGetAndBatchQuery() {
        productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B1 ioId=IO1 prodId=P1"));
        ProductBraninvenInventoryInfo stored = productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B1 ioId=IO1 prodId=P2"));
        // Same branch, ioId and product as the first saved row, so it stands in for that row in
        // both reads.
        ProductBraninvenInventoryInfo revised = productBraninvenInventoryService.revise(row(new ProductBraninvenInventoryInfo(), "id=999 branchId=B1 ioId=IO1 prodId=P1"));
        // The get arguments come as branch, product, ioId.
        assertEquals(revised, productBraninvenInventoryService.get("B1", "P1", "IO1"));
        assertRows(productBraninvenInventoryService.query("B1", List.of(new IoIdProdId("IO1", "P1"), new IoIdProdId("IO1", "P2"))), revised, stored);
    }

    @Test
    void revisedLotIsReadByGetAndBatchQuery() {
        productLotInventoryRepository.save(row(new ProductLotInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1 lotNo=L1"));
        ProductLotInventoryInfo stored = productLotInventoryRepository.save(row(new ProductLotInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1 lotNo=L2"));
        // Matches the first saved lot on all six fields; the second lot differs only in lot number
        // L2.
        ProductLotInventoryInfo revised = productLotInventoryService.revise(row(new ProductLotInventoryInfo(), "id=999 branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1 lotNo=L1"));
        // The get arguments come as branch, product, store, warehouse, lot number, ioId.
        assertEquals(revised, productLotInventoryService.get("B1", "P1", "S1", "W1", "L1", "IO1"));
        assertRows(productLotInventoryService.query(List.of(new ProductLotInventoryKey("B1", "S1", "IO1", "P1", "W1", "L1"),
                new ProductLotInventoryKey("B1", "S1", "IO1", "P1", "W1", "L2"))), revised, stored);
    }

    @Test
    void revisedStoreIsReadByGetAndBatchQuery() {
        productStoreInventoryRepository.save(row(new ProductStoreInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1"));
        ProductStoreInventoryInfo stored = productStoreInventoryRepository.save(row(new ProductStoreInventoryInfo(), "branchId=B1 storeId=S2 ioId=IO1 prodId=P1"));
        // Store S1, as in the first saved row; the stored row used as the second key differs only
        // in store S2.
        ProductStoreInventoryInfo revised = productStoreInventoryService.revise(row(new ProductStoreInventoryInfo(), "id=999 branchId=B1 storeId=S1 ioId=IO1 prodId=P1"));
        assertEquals(revised, productStoreInventoryService.get("B1", "P1", "S1", "IO1"));
        assertRows(productStoreInventoryService.query(List.of(new ProductStoreInventoryKey("B1", "S1", "IO1", "P1"),
                new ProductStoreInventoryKey("B1", "S2", "IO1", "P1"))), revised, stored);
    }

    @Test
    void revisedWarehouseIsReadByGetAndBatchQuery() {
        productWhseInventoryRepository.save(row(new ProductWhseInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1"));
        ProductWhseInventoryInfo stored = productWhseInventoryRepository.save(row(new ProductWhseInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W2"));
        // Warehouse W1, as in the first saved row; the stored row used as the second key differs
        // only in warehouse W2.
        ProductWhseInventoryInfo revised = productWhseInventoryService.revise(row(new ProductWhseInventoryInfo(), "id=999 branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1"));
        assertEquals(revised, productWhseInventoryService.get("B1", "P1", "S1", "W1", "IO1"));
        assertRows(productWhseInventoryService.query(List.of(new ProductWhseInventoryKey("B1", "S1", "IO1", "P1", "W1"),
                new ProductWhseInventoryKey("B1", "S1", "IO1", "P1", "W2"))), revised, stored);
    }

    @Test
    void branchInventoryLoadedByBatchQueryIsReadFromTheCache() {
        ProductBraninvenInventoryInfo stored = productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B1 ioId=IO1 prodId=P1"));
        // The batch read loads the row, and the later get shows that this also caches it under
        // branch and product.
        assertRows(productBranchInventoryService.queryBranchInventories("B1", List.of("P1")), stored);
        // With the row deleted, a later get can return it only from the cache.
        productBranchInventoryRepository.delete(stored);
        // Passes only if getBranchInventory reads the entry that queryBranchInventories wrote.
        assertEquals(stored, productBranchInventoryService.getBranchInventory("B1", "P1"));
        ProductBraninvenInventoryInfo revised = row(new ProductBraninvenInventoryInfo(), "id=999 branchId=B1 ioId=IO1 prodId=P1");
        // The subclass entity is passed as a ProductBranchInventoryInfo and must replace the
        // cached entry for B1, P1.
        productBranchInventoryService.reviseBranchInventory(revised);
        // The result is the id 999 entity, not the deleted row, so the revision overwrote the
        // cache entry.
        assertEquals(revised, productBranchInventoryService.getBranchInventory("B1", "P1"));
    }

    @Test
    void lotUpdateRefreshesTheCachedLot() {
        ProductLotInventoryInfo lot = productLotInventoryRepository.save(row(new ProductLotInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1 lotNo=L1"));
        // Result ignored; the call puts the lot in the cache before the update.
        productLotInventoryService.get("B1", "P1", "S1", "W1", "L1", "IO1");
        // Two fixed, distinct instants in epoch milliseconds, not set on the saved lot.
        Date productionDate = new Date(1_700_000_000_000L);
        Date expiryDate = new Date(1_760_000_000_000L);
        // update finds the row by primary key, while the cache entry is keyed by the six lot
        // fields. Without a refresh there, the next get would return the old dates.
        productLotInventoryService.update(lot.getId(), productionDate, expiryDate);
        ProductLotInventoryInfo cached = productLotInventoryService.get("B1", "P1", "S1", "W1", "L1", "IO1");
        // Date equality compares millisecond values, so the cached copy must carry exactly these
        // instants.
        assertEquals(productionDate, cached.getProductionDate());
        assertEquals(expiryDate, cached.getExpiryDate());
    }
}
