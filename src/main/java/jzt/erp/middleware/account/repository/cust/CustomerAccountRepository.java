/*
 * Spring Data repository for customer accounts. The derived findFirst query returns one row
 * matching all four key fields, or null when none does; criteria specifications can also be run.
 */
package jzt.erp.middleware.account.repository.cust;

import jzt.erp.middleware.account.contracts.entity.cust.CustomerAccountInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface CustomerAccountRepository extends JpaRepository<CustomerAccountInfo, Long>, JpaSpecificationExecutor<CustomerAccountInfo> {

    CustomerAccountInfo findFirstByBranchIdAndCustomerIdAndOuIdAndUsageId(String branchId, String customerId, String ouId, String usageId);
}
