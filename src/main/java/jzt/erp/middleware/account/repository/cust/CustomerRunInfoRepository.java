/*
 * Only the inherited JpaRepository methods, such as save and findAll, serve customer run rows.
 */
package jzt.erp.middleware.account.repository.cust;

import jzt.erp.middleware.account.contracts.entity.cust.CustomerRunInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CustomerRunInfoRepository extends JpaRepository<CustomerRunInfo, Long> {
}
