/*
 * Returns the product run rows of one trace and transaction.
 */
package jzt.erp.middleware.account.contracts.service.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductRunInfo;

public interface ProductRunService {

    List<ProductRunInfo> get(String traceId, String transactionId);
}
