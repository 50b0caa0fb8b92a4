/*
 * Spring Data repository whose derived query returns the supplier run rows matching both ids, or
 * an empty list.
 */
package jzt.erp.middleware.account.repository.cust;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.cust.SupplierRunInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SupplierRunInfoRepository extends JpaRepository<SupplierRunInfo, Long> {

    List<SupplierRunInfo> queryAllByTraceIdAndTransactionId(String traceId, String transactionId);
}
