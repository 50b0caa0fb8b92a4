/*
 * Checks the services' plain reads and one update against rows saved through the repositories.
 * Each test saves the rows it expects plus one or two decoys that differ in a single key, so a
 * result passes only if the service filters on that key. Results are compared with the saved
 * entities, singly with assertEquals or as an unordered set with assertRows, so the checks rely on
 * the entities' equality. Rows vanish with the base class's rolled-back transaction, and the cache
 * is emptied around each test so no value cached elsewhere answers a read.
 */
package jzt.erp.middleware.account;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;
import java.util.Date;

import jzt.erp.middleware.account.contracts.entity.cust.CustomerAccountInfo;
import jzt.erp.middleware.account.contracts.entity.cust.SupplierRunInfo;
import jzt.erp.middleware.account.contracts.entity.param.AccountingParamInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductBraninvenInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductLotInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductRunInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductStoreInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductWhseInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.tmp.TmpBillInfo;
import jzt.erp.middleware.account.contracts.entity.tmp.TmpCustInfo;
import jzt.erp.middleware.account.contracts.entity.tmp.TmpProdInfo;
import jzt.erp.middleware.account.contracts.entity.tmp.TmpProdPriceInfo;

import org.junit.jupiter.api.Test;

/**
 * The reads that go straight to the database.
 */
class ReadServiceTest extends ServiceTestBase {

    @Test
    void accountingParamIsReadByBillTypeCode() {
        AccountingParamInfo sales = accountingParamRepository.save(row(new AccountingParamInfo(), "billTypeCode=XSD"));
        // The CGD row is the decoy; the read must pick the XSD row by its bill type code.
        accountingParamRepository.save(row(new AccountingParamInfo(), "billTypeCode=CGD"));
        assertEquals(sales, accountingParamService.get("XSD"));
    }

    @Test
    void tmpBillsAreReadByTraceAndTheirLinesByBillId() {
        TmpBillInfo bill = tmpBillRepository.save(row(new TmpBillInfo(), "traceId=T1 transactionId=X1"));
        // Same transaction, other trace: it must be left out because the trace differs.
        tmpBillRepository.save(row(new TmpBillInfo(), "traceId=T2 transactionId=X1"));
        assertRows(tmpAccountService.getBills("T1", "X1"), bill);

        // Bill lines are keyed only by billId; asking for B1 and B2 must return those two lines
        // and skip the B3 line, for each of the three line tables below.
        TmpCustInfo cust1 = tmpCustRepository.save(row(new TmpCustInfo(), "billId=B1"));
        TmpCustInfo cust2 = tmpCustRepository.save(row(new TmpCustInfo(), "billId=B2"));
        tmpCustRepository.save(row(new TmpCustInfo(), "billId=B3"));
        assertRows(tmpAccountService.getCusts("B1", "B2"), cust1, cust2);
        TmpProdInfo prod1 = tmpProdRepository.save(row(new TmpProdInfo(), "billId=B1"));
        TmpProdInfo prod2 = tmpProdRepository.save(row(new TmpProdInfo(), "billId=B2"));
        tmpProdRepository.save(row(new TmpProdInfo(), "billId=B3"));
        assertRows(tmpAccountService.getProds("B1", "B2"), prod1, prod2);
        TmpProdPriceInfo price1 = tmpProdPriceRepository.save(row(new TmpProdPriceInfo(), "billId=B1"));
        TmpProdPriceInfo price2 = tmpProdPriceRepository.save(row(new TmpProdPriceInfo(), "billId=B2"));
        tmpProdPriceRepository.save(row(new TmpProdPriceInfo(), "billId=B3"));
        assertRows(tmpAccountService.getProdPrices("B1", "B2"), price1, price2);
    }

    @Test
    void runsAreReadByTraceAndTransaction() {
        SupplierRunInfo supplierRun = supplierRunInfoRepository.save(row(new SupplierRunInfo(), "traceId=T1 transactionId=X1"));
        // The supplier decoy differs in transaction and the product decoy below in trace, so
        // between them both keys are shown to filter.
        supplierRunInfoRepository.save(row(new SupplierRunInfo(), "traceId=T1 transactionId=X2"));
        assertRows(supplierRunService.get("T1", "X1"), supplierRun);
        ProductRunInfo productRun = productRunInfoRepository.save(row(new ProductRunInfo(), "traceId=T1 transactionId=X1"));
        productRunInfoRepository.save(row(new ProductRunInfo(), "traceId=T2 transactionId=X1"));
        assertRows(productRunService.get("T1", "X1"), productRun);
    }

    @Test
    void customerAccountIsReadImmediately() {
        CustomerAccountInfo account = customerAccountRepository.save(row(new CustomerAccountInfo(), "branchId=B1 ouId=OU1 customerId=C1 usageId=U1"));
        // Differs only in usageId, so the read has to match on usage as well as on branch, OU and
        // customer.
        customerAccountRepository.save(row(new CustomerAccountInfo(), "branchId=B1 ouId=OU1 customerId=C1 usageId=U2"));
        assertEquals(account, customerAccountService.immediateGet("B1", "C1", "OU1", "U1"));
    }

    @Test
    void lotUpdateStoresTheDatesOfAKnownPk() {
        ProductLotInventoryInfo lot = productLotInventoryRepository.save(row(new ProductLotInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1 lotNo=L1"));
        // Both instants are whole seconds (1_700_000_000_000 ms is 1_700_000_000 s), so a date
        // column that drops fractions of a second still reads back equal.
        Date productionDate = new Date(1_700_000_000_000L);
        Date expiryDate = new Date(1_760_000_000_000L);
        // The update reports one changed row for an existing id; the dates are then read back with
        // raw SQL rather than the repository, so the check sees what reached the table.
        assertEquals(1, productLotInventoryService.update(lot.getId(), productionDate, expiryDate));
        String sql = "select %s from product_lot_inventory_info where id = ?";
        assertEquals(productionDate.getTime(), jdbcTemplate.queryForObject(String.format(sql, "production_date"), Timestamp.class, lot.getId()).getTime());
        assertEquals(expiryDate.getTime(), jdbcTemplate.queryForObject(String.format(sql, "expiry_date"), Timestamp.class, lot.getId()).getTime());
        // No row has id -1, so the update touches nothing and reports zero.
        assertEquals(0, productLotInventoryService.update(-1L, productionDate, expiryDate));
    }

    @Test
    void lotsAreListedByBranchProductAndPeriod() {
        ProductLotInventoryInfo lot1 = productLotInventoryRepository.save(row(new ProductLotInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1 lotNo=L1"));
        ProductLotInventoryInfo lot2 = productLotInventoryRepository.save(row(new ProductLotInventoryInfo(), "branchId=B1 storeId=S2 ioId=IO1 prodId=P1 whseId=W2 lotNo=L2"));
        // Same lot and product as lot1 but ioId IO2, so it is left out; lot2 shows that rows of
        // other stores and warehouses are included.
        productLotInventoryRepository.save(row(new ProductLotInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO2 prodId=P1 whseId=W1 lotNo=L1"));
        assertRows(productLotInventoryService.query("B1", "P1", "IO1"), lot1, lot2);
    }

    @Test
    void storesAreListedByBranchProductAndPeriod() {
        ProductStoreInventoryInfo store1 = productStoreInventoryRepository.save(row(new ProductStoreInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1"));
        ProductStoreInventoryInfo store2 = productStoreInventoryRepository.save(row(new ProductStoreInventoryInfo(), "branchId=B1 storeId=S2 ioId=IO1 prodId=P1"));
        // Differs only in prodId; store2 shows that each store of the product is listed.
        productStoreInventoryRepository.save(row(new ProductStoreInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P2"));
        assertRows(productStoreInventoryService.query("B1", "P1", "IO1"), store1, store2);
    }

    @Test
    void warehousesAreListedByBranchProductAndPeriod() {
        ProductWhseInventoryInfo whse1 = productWhseInventoryRepository.save(row(new ProductWhseInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W1"));
        ProductWhseInventoryInfo whse2 = productWhseInventoryRepository.save(row(new ProductWhseInventoryInfo(), "branchId=B1 storeId=S1 ioId=IO1 prodId=P1 whseId=W2"));
        // Differs only in branchId; both the W1 and W2 rows of branch B1 must come back.
        productWhseInventoryRepository.save(row(new ProductWhseInventoryInfo(), "branchId=B2 storeId=S1 ioId=IO1 prodId=P1 whseId=W1"));
        assertRows(productWhseInventoryService.query("B1", "P1", "IO1"), whse1, whse2);
    }

    @Test
    void braninvenIsReadByBranchProductAndPeriod() {
        ProductBraninvenInventoryInfo braninven = productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B1 ioId=IO1 prodId=P1"));
        productBranchInventoryRepository.save(row(new ProductBraninvenInventoryInfo(), "branchId=B1 ioId=IO2 prodId=P1"));
        // A single object is expected rather than a list, and the IO2 row must not be the one
        // chosen.
        assertEquals(braninven, productBraninvenInventoryService.query("B1", "P1", "IO1"));
    }
}
