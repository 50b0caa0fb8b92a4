/*
 * Reads the temporary rows of a trace. Bills come by trace and transaction id; customers, products
 * and prices come by any number of bill ids, passed as varargs.
 */
package jzt.erp.middleware.account.contracts.service.tmp;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.tmp.TmpBillInfo;
import jzt.erp.middleware.account.contracts.entity.tmp.TmpCustInfo;
import jzt.erp.middleware.account.contracts.entity.tmp.TmpProdInfo;
import jzt.erp.middleware.account.contracts.entity.tmp.TmpProdPriceInfo;

public interface TmpAccountService {

    List<TmpBillInfo> getBills(String traceId, String transactionId);

    List<TmpCustInfo> getCusts(String... billId);

    List<TmpProdInfo> getProds(String... billId);

    List<TmpProdPriceInfo> getProdPrices(String... billId);
}
