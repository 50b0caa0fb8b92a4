/*
 * Spring Data repository for warehouse rows. It offers a full-key finder that returns one row or
 * null, and a finder for every store and warehouse of one product.
 */
package jzt.erp.middleware.account.repository.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductWhseInventoryInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface ProductWhseInventoryRepository extends JpaRepository<ProductWhseInventoryInfo, Long>, JpaSpecificationExecutor<ProductWhseInventoryInfo> {

    /**
     * Parameters follow the method name: branch, product, store, warehouse, ioId.
     */
    ProductWhseInventoryInfo findFirstByBranchIdAndProdIdAndStoreIdAndWhseIdAndIoId(String branchId, String prodId, String storeId, String whseId, String ioId);

    List<ProductWhseInventoryInfo> findAllByBranchIdAndProdIdAndIoId(String branchId, String prodId, String ioId);
}
