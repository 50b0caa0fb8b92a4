/*
 * Spring Data repository whose IN query returns the temporary product rows of all given bill ids.
 */
package jzt.erp.middleware.account.repository.tmp;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.tmp.TmpProdInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TmpProdRepository extends JpaRepository<TmpProdInfo, Long> {

    List<TmpProdInfo> findAllByBillIdIn(List<String> billIds);
}
