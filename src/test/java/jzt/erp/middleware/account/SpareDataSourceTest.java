/*
 * Checks that reads routed to the spare data source see a separate database while immediateGet
 * stays on the primary. The test builds the spare database through the primary connection and
 * seeds the same keys in both, telling the answers apart by the spare rows' fixed id 900001. With
 * no test transaction around it, saved rows are committed, so they are deleted in the finally
 * block along with the spare database, even when an assertion fails.
 */
package jzt.erp.middleware.account;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jzt.erp.middleware.account.contracts.entity.cust.CustomerAccountInfo;
import jzt.erp.middleware.account.contracts.entity.param.AccountingParamInfo;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * With "spare" pointed at a database of its own, the reads marked DSTransactionalSpare go there.
 * Runs outside a test transaction, which would keep every read on the primary's connection.
 */
@SpringBootTest(properties = "spring.datasource.dynamic.datasource.spare.url=jdbc:mariadb://localhost:3306/test_spare?createDatabaseIfNotExist=true")
@Transactional(propagation = Propagation.NOT_SUPPORTED)
class SpareDataSourceTest extends ServiceTestBase {

    @Test
    void markedReadsGoToTheSpareDataSource() {
        // Dropping and recreating leaves test_spare empty even if the spare URL's
        // createDatabaseIfNotExist already made it when the context started.
        jdbcTemplate.execute("drop database if exists test_spare");
        jdbcTemplate.execute("create database test_spare");
        // LIKE copies each primary table's structure, so the spare tables have the entities'
        // columns without a schema script.
        jdbcTemplate.execute("create table test_spare.accounting_param_info like accounting_param_info");
        jdbcTemplate.execute("create table test_spare.customer_account_info like customer_account_info");
        jdbcTemplate.update("insert into test_spare.accounting_param_info (id, bill_type_code) values (?, ?)", 900001, "XSD");
        jdbcTemplate.update("insert into test_spare.customer_account_info (id, branch_id, ou_id, customer_id, usage_id) values (?, ?, ?, ?, ?)",
                900001, "B1", "OU1", "C1", "U1");
        AccountingParamInfo primaryParam = accountingParamRepository.save(row(new AccountingParamInfo(), "billTypeCode=XSD"));
        CustomerAccountInfo primaryAccount = customerAccountRepository.save(row(new CustomerAccountInfo(), "branchId=B1 ouId=OU1 customerId=C1 usageId=U1"));
        try {
            assertEquals(900001L, accountingParamService.get("XSD").getId());
            assertEquals(900001L, customerAccountService.get("B1", "C1", "OU1", "U1").getId());
            // Same keys, but the answer must be the row saved on the primary, so immediateGet is
            // not routed to spare.
            assertEquals(primaryAccount, customerAccountService.immediateGet("B1", "C1", "OU1", "U1"));
        } finally {
            accountingParamRepository.delete(primaryParam);
            customerAccountRepository.delete(primaryAccount);
            jdbcTemplate.execute("drop database test_spare");
        }
    }
}
