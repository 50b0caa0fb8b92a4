/*
 * Spring Data repository for store rows. It offers a full-key finder that returns one row or null,
 * and a finder for every store of one product in one branch and period.
 */
package jzt.erp.middleware.account.repository.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductStoreInventoryInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface ProductStoreInventoryRepository extends JpaRepository<ProductStoreInventoryInfo, Long>, JpaSpecificationExecutor<ProductStoreInventoryInfo> {

    /**
     * Parameters follow the method name: branch, product, store, ioId.
     */
    ProductStoreInventoryInfo findFirstByBranchIdAndProdIdAndStoreIdAndIoId(String branchId, String prodId, String storeId, String ioId);

    List<ProductStoreInventoryInfo> findAllByBranchIdAndProdIdAndIoId(String branchId, String prodId, String ioId);
}
