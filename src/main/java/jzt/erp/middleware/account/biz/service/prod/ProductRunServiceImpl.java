/*
 * Returns the product run records stored under a trace id and transaction id, read straight from
 * the repository with no caching.
 */
package jzt.erp.middleware.account.biz.service.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductRunInfo;
import jzt.erp.middleware.account.contracts.service.prod.ProductRunService;
import jzt.erp.middleware.account.repository.prod.ProductRunInfoRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductRunServiceImpl implements ProductRunService {

    @Autowired
    private ProductRunInfoRepository productRunInfoRepository;
    @Override
    public List<ProductRunInfo> get(String traceId, String transactionId) {
        // Both ids are passed through unchanged, with no blank or null check here.
        return productRunInfoRepository.queryAllByTraceIdAndTransactionId(traceId, transactionId);
    }
}
