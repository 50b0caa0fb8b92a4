/*
 * Spring Data repository for lot rows. It offers a full-key finder that returns one row or null, a
 * finder over all lots of one product and period, and criteria specifications.
 */
package jzt.erp.middleware.account.repository.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductLotInventoryInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface ProductLotInventoryRepository extends JpaRepository<ProductLotInventoryInfo, Long>, JpaSpecificationExecutor<ProductLotInventoryInfo> {

    /**
     * Parameters follow the method name: branch, product, store, warehouse, lot number, ioId.
     */
    ProductLotInventoryInfo findFirstByBranchIdAndProdIdAndStoreIdAndWhseIdAndLotNoAndIoId(String branchId, String prodId, String storeId, String whseId, String lotNo, String ioId);

    /**
     * Returns every lot of the product in that branch and period, across stores and warehouses.
     */
    List<ProductLotInventoryInfo> findAllByBranchIdAndProdIdAndIoId(String branchId, String prodId, String ioId);
}
