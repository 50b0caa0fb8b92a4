/*
 * Returns the supplier run records whose trace ID and transaction ID both match the arguments,
 * using a query that Spring Data derives from the repository method name.
 */
package jzt.erp.middleware.account.biz.service.cust;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.cust.SupplierRunInfo;
import jzt.erp.middleware.account.contracts.service.cust.SupplierRunService;
import jzt.erp.middleware.account.repository.cust.SupplierRunInfoRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SupplierRunServiceImpl implements SupplierRunService {

    @Autowired
    private SupplierRunInfoRepository supplierRunInfoRepository;


    @Override
    public List<SupplierRunInfo> get(String traceId, String transactionId) {
        // The derived query needs both fields to match, and it returns an empty list when no rows
        // do.
        return supplierRunInfoRepository.queryAllByTraceIdAndTransactionId(traceId,transactionId);
    }
}
