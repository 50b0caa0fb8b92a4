/*
 * Spring Data repository returning every temporary bill of one trace and transaction, or an empty
 * list.
 */
package jzt.erp.middleware.account.repository.tmp;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.tmp.TmpBillInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TmpBillRepository extends JpaRepository<TmpBillInfo, Long> {

    List<TmpBillInfo> findAllByTraceIdAndTransactionId(String traceId, String transactionId);
}
