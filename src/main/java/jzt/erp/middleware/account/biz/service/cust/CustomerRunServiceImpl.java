/*
 * Returns the temporary customer run records for a trace ID and transaction ID, read through the
 * MyBatis temp-account mapper, which binds both values to its traceId and transactionId
 * parameters.
 */
package jzt.erp.middleware.account.biz.service.cust;

import java.util.List;

import jzt.erp.middleware.account.biz.mapper.TempAccountMapper;
import jzt.erp.middleware.account.contracts.entity.cust.CustomerRunInfo;
import jzt.erp.middleware.account.contracts.service.cust.CustomerRunService;
import jzt.erp.middleware.account.repository.cust.CustomerRunInfoRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerRunServiceImpl implements CustomerRunService {

    @Autowired
    private CustomerRunInfoRepository customerRunInfoRepository;

    @Autowired
    private TempAccountMapper tempAccountMapper;

    @Override
    public List<CustomerRunInfo> get(String traceId, String transactionId) {
        // The mapper is shared with the other temporary-data queries, so it is also where the
        // statement for these rows is mapped.
        return tempAccountMapper.queryCustomerRunInfoByTrace(traceId,transactionId);
    }
}
