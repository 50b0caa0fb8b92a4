/*
 * Looks up the accounting parameter record for a bill type code through the repository, with
 * Spring caching each result under the code so repeated lookups for the same code do not reach the
 * repository again.
 */
package jzt.erp.middleware.account.biz.service;

import jzt.erp.middleware.account.contracts.entity.param.AccountingParamInfo;
import jzt.erp.middleware.account.contracts.service.param.AccountingParamService;
import jzt.erp.middleware.account.repository.AccountingParamRepository;
import jzt.erp.middleware.lookup.annotation.DSTransactionalSpare;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
@DSTransactionalSpare("spare")
public class AccountingParamServiceImpl implements AccountingParamService {

    @Autowired
    private AccountingParamRepository accountingParamRepository;

    /**
     * The cache key is the bill type code alone, and nothing in this class evicts or refreshes the
     * entry, so a changed parameter record is not seen through this method while an entry for that
     * code remains cached.
     */
    @Cacheable(cacheNames = "ERP:ACCOUNTCENTRE:ACCOUNTINGPARAM", key = "#accountBillTypeCode")
    @Override
    public AccountingParamInfo get(String accountBillTypeCode) {
        return accountingParamRepository.findAllByBillTypeCode(accountBillTypeCode);
    }
}
