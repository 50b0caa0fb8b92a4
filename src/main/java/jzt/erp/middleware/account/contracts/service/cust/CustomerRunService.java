/*
 * Returns the customer run rows of one trace and transaction.
 */
package jzt.erp.middleware.account.contracts.service.cust;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.cust.CustomerRunInfo;

public interface CustomerRunService {

    List<CustomerRunInfo> get(String traceId, String transactionId);
}
