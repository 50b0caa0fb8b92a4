/*
 * Spring Data repository over the stored branch inventory rows. One finder matches branch, product
 * and ioId. The two finders without ioId return the superclass type and match rows of every
 * period.
 */
package jzt.erp.middleware.account.repository.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductBranchInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductBraninvenInventoryInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface ProductBranchInventoryRepository extends JpaRepository<ProductBraninvenInventoryInfo, Long>, JpaSpecificationExecutor<ProductBraninvenInventoryInfo> {

    ProductBraninvenInventoryInfo findFirstByBranchIdAndProdIdAndIoId(String branchId, String prodId, String ioId);

    /**
     * With several periods for one branch and product, no order is given, so which row comes first
     * depends on the database.
     */
    ProductBranchInventoryInfo findFirstByBranchIdAndProdId(String branchId, String prodId);

    List<ProductBranchInventoryInfo> findAllByBranchIdAndProdIdIn(String branchId, List<String> prodIds);
}
