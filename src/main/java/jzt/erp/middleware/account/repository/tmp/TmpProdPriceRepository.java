/*
 * Spring Data repository whose IN query returns the temporary price rows of all given bill ids.
 */
package jzt.erp.middleware.account.repository.tmp;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.tmp.TmpProdPriceInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TmpProdPriceRepository extends JpaRepository<TmpProdPriceInfo, Long> {

    List<TmpProdPriceInfo> findAllByBillIdIn(List<String> billIds);
}
