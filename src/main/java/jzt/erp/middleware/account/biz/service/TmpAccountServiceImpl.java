/*
 * Reads temporary accounting data: bills are selected by trace ID and transaction ID, while
 * customer, product and product price records are selected by one or more bill IDs. Each method is
 * a single repository query, with no caching or filtering done here.
 */
package jzt.erp.middleware.account.biz.service;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.tmp.TmpBillInfo;
import jzt.erp.middleware.account.contracts.entity.tmp.TmpCustInfo;
import jzt.erp.middleware.account.contracts.entity.tmp.TmpProdInfo;
import jzt.erp.middleware.account.contracts.entity.tmp.TmpProdPriceInfo;
import jzt.erp.middleware.account.contracts.service.tmp.TmpAccountService;
import jzt.erp.middleware.account.repository.tmp.TmpBillRepository;
import jzt.erp.middleware.account.repository.tmp.TmpCustRepository;
import jzt.erp.middleware.account.repository.tmp.TmpProdPriceRepository;
import jzt.erp.middleware.account.repository.tmp.TmpProdRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TmpAccountServiceImpl implements TmpAccountService {

    @Autowired
    private TmpBillRepository tmpBillRepository;

    @Autowired
    private TmpCustRepository tmpCustRepository;

    @Autowired
    private TmpProdRepository tmpProdRepository;

    @Autowired
    private TmpProdPriceRepository tmpProdPriceRepository;

    /**
     * Spring Data derives the query from the method name, so a bill is returned only when both its
     * trace ID and its transaction ID match the arguments.
     */
    @Override
    public List<TmpBillInfo> getBills(String traceId, String transactionId) {
        return tmpBillRepository.findAllByTraceIdAndTransactionId(traceId, transactionId);
    }

    /**
     * List.of throws NullPointerException if the varargs array or any bill ID in it is null.
     * Calling with no arguments passes an empty list to findAllByBillIdIn. getProds and
     * getProdPrices build their ID lists the same way.
     */
    @Override
    public List<TmpCustInfo> getCusts(String... billId) {
        return tmpCustRepository.findAllByBillIdIn(List.of(billId));
    }

    @Override
    public List<TmpProdInfo> getProds(String... billId) {
        return tmpProdRepository.findAllByBillIdIn(List.of(billId));
    }

    @Override
    public List<TmpProdPriceInfo> getProdPrices(String... billId) {
        return tmpProdPriceRepository.findAllByBillIdIn(List.of(billId));
    }

}
