/*
 * Returns the accounting parameter of one bill type code.
 */
package jzt.erp.middleware.account.contracts.service.param;

import jzt.erp.middleware.account.contracts.entity.param.AccountingParamInfo;

public interface AccountingParamService {

    AccountingParamInfo get(String accountBillTypeCode);
}
