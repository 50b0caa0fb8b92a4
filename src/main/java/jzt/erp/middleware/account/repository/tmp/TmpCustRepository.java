/*
 * Spring Data repository whose IN query returns the temporary customer rows of all given bill ids.
 */
package jzt.erp.middleware.account.repository.tmp;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.tmp.TmpCustInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TmpCustRepository extends JpaRepository<TmpCustInfo, Long> {

    List<TmpCustInfo> findAllByBillIdIn(List<String> billIds);
}
