/*
 * Spring Data derives the bill type code query from the method name. Because it returns one row,
 * several matching rows make the call throw.
 */
package jzt.erp.middleware.account.repository;

import jzt.erp.middleware.account.contracts.entity.param.AccountingParamInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AccountingParamRepository extends JpaRepository<AccountingParamInfo, Long> {

    AccountingParamInfo findAllByBillTypeCode(String billTypeCode);
}
