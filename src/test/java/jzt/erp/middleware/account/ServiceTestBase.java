/*
 * Shared Spring Boot context for the service tests: it injects each repository used to seed rows,
 * the service read beside it, a JdbcTemplate for raw SQL and a Redis template for the cache.
 * Unless a subclass changes the propagation, each test method runs inside a Spring test
 * transaction that is rolled back at its end, so saved rows need no cleanup. Redis entries are
 * outside that transaction and are deleted by key pattern before and after each test. Two static
 * helpers build entities from a compact property string and compare row lists without regard to
 * order.
 */
package jzt.erp.middleware.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import jzt.erp.middleware.account.contracts.service.cust.CustomerAccountService;
import jzt.erp.middleware.account.contracts.service.cust.SupplierRunService;
import jzt.erp.middleware.account.contracts.service.param.AccountingParamService;
import jzt.erp.middleware.account.contracts.service.prod.ProductBranchInventoryService;
import jzt.erp.middleware.account.contracts.service.prod.ProductBraninvenInventoryService;
import jzt.erp.middleware.account.contracts.service.prod.ProductLotInventoryService;
import jzt.erp.middleware.account.contracts.service.prod.ProductRunService;
import jzt.erp.middleware.account.contracts.service.prod.ProductStoreInventoryService;
import jzt.erp.middleware.account.contracts.service.prod.ProductWhseInventoryService;
import jzt.erp.middleware.account.contracts.service.tmp.TmpAccountService;
import jzt.erp.middleware.account.repository.AccountingParamRepository;
import jzt.erp.middleware.account.repository.cust.CustomerAccountRepository;
import jzt.erp.middleware.account.repository.cust.SupplierRunInfoRepository;
import jzt.erp.middleware.account.repository.prod.ProductBranchInventoryRepository;
import jzt.erp.middleware.account.repository.prod.ProductLotInventoryRepository;
import jzt.erp.middleware.account.repository.prod.ProductRunInfoRepository;
import jzt.erp.middleware.account.repository.prod.ProductStoreInventoryRepository;
import jzt.erp.middleware.account.repository.prod.ProductWhseInventoryRepository;
import jzt.erp.middleware.account.repository.tmp.TmpBillRepository;
import jzt.erp.middleware.account.repository.tmp.TmpCustRepository;
import jzt.erp.middleware.account.repository.tmp.TmpProdPriceRepository;
import jzt.erp.middleware.account.repository.tmp.TmpProdRepository;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs against the MariaDB and Redis of the machine: each test's rows are rolled back, and the
 * cache entries of the services are emptied before and after each test.
 */
@SpringBootTest
@Transactional
public abstract class ServiceTestBase {

    /**
     * Used only to find and delete cache keys, since Redis writes outlive the database rollback.
     */
    @Autowired
    protected StringRedisTemplate stringRedisTemplate;
    @Autowired
    protected AccountingParamRepository accountingParamRepository;
    @Autowired
    protected AccountingParamService accountingParamService;
    @Autowired
    protected TmpBillRepository tmpBillRepository;
    @Autowired
    protected TmpCustRepository tmpCustRepository;
    @Autowired
    protected TmpProdRepository tmpProdRepository;
    @Autowired
    protected TmpProdPriceRepository tmpProdPriceRepository;
    @Autowired
    protected TmpAccountService tmpAccountService;
    @Autowired
    protected SupplierRunInfoRepository supplierRunInfoRepository;
    @Autowired
    protected SupplierRunService supplierRunService;
    @Autowired
    protected ProductRunInfoRepository productRunInfoRepository;
    @Autowired
    protected ProductRunService productRunService;
    @Autowired
    protected CustomerAccountRepository customerAccountRepository;
    @Autowired
    protected CustomerAccountService customerAccountService;
    @Autowired
    protected ProductBranchInventoryRepository productBranchInventoryRepository;
    @Autowired
    protected ProductBranchInventoryService productBranchInventoryService;
    @Autowired
    protected ProductBraninvenInventoryService productBraninvenInventoryService;
    @Autowired
    protected ProductLotInventoryRepository productLotInventoryRepository;
    @Autowired
    protected ProductLotInventoryService productLotInventoryService;
    @Autowired
    protected ProductStoreInventoryRepository productStoreInventoryRepository;
    @Autowired
    protected ProductStoreInventoryService productStoreInventoryService;
    @Autowired
    protected ProductWhseInventoryRepository productWhseInventoryRepository;
    @Autowired
    protected ProductWhseInventoryService productWhseInventoryService;
    /**
     * Runs plain SQL on the same connection and transaction as the repositories, for rows written
     * or read without going through an entity.
     */
    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @BeforeEach
    @AfterEach
    void emptyCache() {
        // Deletes each key matching ERP:ACCOUNT*; doing it before a test stops a value cached
        // earlier from hiding the rows the test saves, and after it stops a cached copy of
        // rolled-back rows from outliving them.
        stringRedisTemplate.delete(stringRedisTemplate.keys("ERP:ACCOUNT*"));
    }

    /**
     * Sets the properties written as "name=value name=value" on the bean.
     */
    protected static <T> T row(T bean, String properties) {
        // BeanWrapperImpl converts each text value to the property's declared type, so non-String
        // properties can be set the same way.
        BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
        // Pairs are split on single spaces, so a value cannot contain a space; "traceId=T1
        // transactionId=X1" yields two pairs.
        for (String property : properties.split(" ")) {
            String[] pair = property.split("=");
            // A pair without "=" has no second element and throws ArrayIndexOutOfBoundsException;
            // with two "=" signs only the text between them is used.
            wrapper.setPropertyValue(pair[0], pair[1]);
        }
        return bean;
    }

    /**
     * The rows are the expected ones, in any order.
     */
    protected static void assertRows(List<?> actual, Object... expected) {
        // Count first, then membership: together they accept any order, e.g. actual [b, a] for
        // expected a, b; the message suppliers build the row dump only on failure.
        assertEquals(expected.length, actual.size(), () -> "rows: " + actual);
        assertTrue(actual.containsAll(List.of(expected)), () -> "rows: " + actual);
    }
}
