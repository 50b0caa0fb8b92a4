/*
 * Each test saves three rows through a repository and keeps the two whose keys it then passes to
 * one batch read. The unkept row differs from a requested row in exactly one key field, so each
 * test pins down one field that the query must compare. For lots, stores and warehouses, the same
 * key list also goes to ProductInventoryMapper, whose result must hold the same two rows.
 */
package jzt.erp.middleware.account;

import java.util.List;

import jzt.erp.middleware.account.biz.mapper.ProductInventoryMapper;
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
import org.springframework.beans.factory.annotation.Autowired;

/**
 * With an empty cache, each batch read asks the database for every key: two keys give their two
 * rows, and a third row that matches only part of a key is left out. ProductInventoryMapper reads
 * the same keys through its mapped SQL.
 */
class BatchQueryTest extends ServiceTestBase {

    /**
     * Mapper whose keyed queries are compared with the service results on the same keys.
     */
    @Autowired
    private ProductInventoryMapper productInventoryMapper;

    @Test
    void customerAccountsOfTwoKeys() {
        CustomerAccountInfo account1 = customerAccountRepository.save(row(new CustomerAccountInfo(), "branchId=B1 ouId=OU1 customerId=C1 usageId=U1"));
        CustomerAccountInfo account2 = customerAccountRepository.save(row(new CustomerAccountInfo(), "branchId=B1 ouId=OU2 customerId=C2 usageId=U1"));
        // Matches account1 except for usage U2, which no requested combination holds, so usage
        // must be compared.
        customerAccountRepository.save(row(new CustomerAccountInfo(), "branchId=B1 ouId=OU1 customerId=C1 usageId=U2"));
        // Branch B1 is given once and applies to both combinations.
        assertRows(customerAccountService.query("B1", List.of(new OuIdCustIdUsageId("OU1", "C1", "U1"), new OuIdCustIdUsageId("OU2", "C2", "U1"))),
                account1, account2);
    }

    @Test
    void braninvenOfTwoKeys() {
        ProductBraninvenInventoryInfo braninven1 = productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B1 ioId=IO1 prodId=P1"));
        ProductBraninvenInventoryInfo braninven2 = productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B1 ioId=IO1 prodId=P2"));
        // Differs from braninven1 only in ioId IO2, so the period must be part of the match.
        productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B1 ioId=IO2 prodId=P1"));
        assertRows(productBraninvenInventoryService.query("B1", List.of(new IoIdProdId("IO1", "P1"), new IoIdProdId("IO1", "P2"))),
                braninven1, braninven2);
    }

    @Test
    void branchInventoriesOfTwoProducts() {
        ProductBraninvenInventoryInfo braninven1 = productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B1 ioId=IO1 prodId=P1"));
        ProductBraninvenInventoryInfo braninven2 = productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B1 ioId=IO1 prodId=P2"));
        // Same ioId and product as braninven1 but branch B2, so the branch argument must narrow
        // the product list.
        productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B2 ioId=IO1 prodId=P1"));
        // No ioId is passed, so both B1 rows qualify by branch and product alone.
        assertRows(productBranchInventoryService.queryBranchInventories("B1", List.of("P1", "P2")), braninven1, braninven2);
    }

    @Test
    void lotsOfTwoKeys() {
        ProductLotInventoryInfo lot1 = productLotInventoryRepository.save(row(new ProductLotInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1 lotNo=L1"));
        ProductLotInventoryInfo lot2 = productLotInventoryRepository.save(row(new ProductLotInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1 lotNo=L2"));
        // Differs from lot1 only in warehouse W2, which neither key holds.
        productLotInventoryRepository.save(row(new ProductLotInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W2 lotNo=L1"));
        List<ProductLotInventoryKey> keys = List.of(new ProductLotInventoryKey("B1", "S1", "IO1", "P1", "W1", "L1"),
                new ProductLotInventoryKey("B1", "S1", "IO1", "P1", "W1", "L2"));
        assertRows(productLotInventoryService.query(keys), lot1, lot2);
        // Same keys through mapped SQL; a field dropped from the mapper's condition would let the
        // third lot in.
        assertRows(productInventoryMapper.queryLotInventoriesByKey(keys), lot1, lot2);
    }

    @Test
    void storesOfTwoKeys() {
        ProductStoreInventoryInfo store1 = productStoreInventoryRepository.save(row(new ProductStoreInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1"));
        ProductStoreInventoryInfo store2 = productStoreInventoryRepository.save(row(new ProductStoreInventoryInfo(), "branchId=B1 storeId=S2 ioId=IO1 prodId=P2"));
        // Store S1 and product P2 each appear in a requested key, but never together. A query
        // comparing each field against any key would return this row; matching each key's fields
        // together leaves it out.
        productStoreInventoryRepository.save(row(new ProductStoreInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P2"));
        List<ProductStoreInventoryKey> keys = List.of(new ProductStoreInventoryKey("B1", "S1", "IO1", "P1"),
                new ProductStoreInventoryKey("B1", "S2", "IO1", "P2"));
        assertRows(productStoreInventoryService.query(keys), store1, store2);
        // The mapper must also keep each key's fields together, or this row would appear.
        assertRows(productInventoryMapper.queryStoreInventoriesByKey(keys), store1, store2);
    }

    @Test
    void warehousesOfTwoKeys() {
        ProductWhseInventoryInfo whse1 = productWhseInventoryRepository.save(row(new ProductWhseInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1"));
        ProductWhseInventoryInfo whse2 = productWhseInventoryRepository.save(row(new ProductWhseInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO2 prodId=P1 whseId=W2"));
        // Takes store, ioId and product from whse1 and warehouse W2 from whse2, a mix of the two
        // keys that must not match.
        productWhseInventoryRepository.save(row(new ProductWhseInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W2"));
        List<ProductWhseInventoryKey> keys = List.of(new ProductWhseInventoryKey("B1", "S1", "IO1", "P1", "W1"),
                new ProductWhseInventoryKey("B1", "S1", "IO2", "P1", "W2"));
        assertRows(productWhseInventoryService.query(keys), whse1, whse2);
        assertRows(productInventoryMapper.queryWhseInventoriesByKey(keys), whse1, whse2);
    }
}
