/*
 * Spring Data repository whose derived query returns the product run rows matching both ids, or an
 * empty list.
 */
package jzt.erp.middleware.account.repository.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductRunInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ProductRunInfoRepository extends JpaRepository<ProductRunInfo, Long> {

    List<ProductRunInfo> queryAllByTraceIdAndTransactionId(String traceId, String transactionId);
}
