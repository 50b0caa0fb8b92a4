/*
 * Checks that TempAccountMapper's per-trace queries and CustomerRunService's read return only the
 * temporary rows whose trace and transaction match. Rows go in through plain SQL on the shared
 * JdbcTemplate rather than through entities. They come back as mapped objects whose id property is
 * read generically, so one helper compares ids across all eight result types. The inserts are
 * rolled back with each test's transaction from the base class.
 */
package jzt.erp.middleware.account;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import jzt.erp.middleware.account.biz.mapper.TempAccountMapper;
import jzt.erp.middleware.account.contracts.entity.cust.CustomerRunInfo;
import jzt.erp.middleware.account.contracts.service.cust.CustomerRunService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The temporary rows of one trace and transaction, read through TempAccountMapper's mapped SQL.
 */
class MapperTest extends ServiceTestBase {

    @Autowired
    private TempAccountMapper tempAccountMapper;
    @Autowired
    private CustomerRunService customerRunService;

    /**
     * Writes only id, trace_id and transaction_id, so each table used here must accept a row with
     * its other columns left empty; the table name is spliced into the SQL while the three values
     * are bound.
     */
    private void insert(String table, long id, String traceId, String transactionId) {
        jdbcTemplate.update("insert into " + table + " (id, trace_id, transaction_id) values (?, ?, ?)", id, traceId, transactionId);
    }

    /**
     * Reads each row's id through a BeanWrapper, so any entity type works; the expected lists hold
     * Long values, so a match needs id properties of type Long.
     */
    private static List<Object> ids(List<?> rows) {
        return rows.stream().map(row -> new BeanWrapperImpl(row).getPropertyValue("id")).collect(Collectors.toList());
    }

    @Test
    void customerRunsAreReadByTraceAndTransaction() {
        insert("tmp_customer_run", 900001, "T1", "X1");
        insert("tmp_customer_run", 900002, "T1", "X1");
        insert("tmp_customer_run", 900003, "T1", "X2");
        List<CustomerRunInfo> runs = customerRunService.get("T1", "X1");
        // List equality is ordered: the two X1 rows must come back as 900001 then 900002, and
        // 900003 is left out for its other transaction.
        assertEquals(List.of(900001L, 900002L), ids(runs));
        assertEquals("X1", runs.get(0).getTransactionId());
    }

    @Test
    void eachTemporaryQueryReturnsTheRowsOfItsTrace() {
        Map<String, BiFunction<String, String, List<?>>> queries = Map.of(
                "tmp_braninven_inventory", tempAccountMapper::queryBraninvenInventoriesByTrace,
                "tmp_customer_account", tempAccountMapper::queryCustomerAccountByTrace,
                "tmp_lot_inventory", tempAccountMapper::queryLotInventoriesByTrace,
                "tmp_store_inventory", tempAccountMapper::queryStoreInventoriesByTrace,
                "tmp_whse_inventory", tempAccountMapper::queryWhseInventoriesByTrace,
                "tmp_customer_acc_book", tempAccountMapper::queryAccBookByTrace,
                "tmp_supplier_acc_book", tempAccountMapper::querySuppAccBookByTrace,
                "tmp_customer_run", tempAccountMapper::queryCustomerRunInfoByTrace);
        queries.forEach((table, query) -> {
            insert(table, 900001, "T1", "X1");
            insert(table, 900002, "T2", "X1");
            // Row 900002 shares transaction X1 but has trace T2, so only the trace tells it apart;
            // the table name is the failure message, naming which query broke.
            assertEquals(List.of(900001L), ids(query.apply("T1", "X1")), table);
        });
    }
}
