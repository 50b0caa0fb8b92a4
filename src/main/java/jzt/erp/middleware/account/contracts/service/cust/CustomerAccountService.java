/*
 * Reads and revises customer accounts. get and immediateGet take one key, and query takes one
 * branch with many combinations; the tests expect revise to write where get and query read.
 */
package jzt.erp.middleware.account.contracts.service.cust;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.cust.CustomerAccountInfo;
import jzt.erp.middleware.common.dto.cust.OuIdCustIdUsageId;

public interface CustomerAccountService {

    CustomerAccountInfo revise(CustomerAccountInfo customerAccount);

    /**
     * Arguments come as branch, customer, ouId, usage, in the order of the repository's derived
     * finder.
     */
    CustomerAccountInfo get(String branchId, String custId, String ouId, String usageId);

    CustomerAccountInfo immediateGet(String branchId, String custId, String ouId, String usageId);

    List<CustomerAccountInfo> query(String branchId, List<OuIdCustIdUsageId> combinations);
}
