/*
 * Returns the supplier run rows of one trace and transaction.
 */
package jzt.erp.middleware.account.contracts.service.cust;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.cust.SupplierRunInfo;

public interface SupplierRunService {

    List<SupplierRunInfo> get(String traceId, String transactionId);
}
