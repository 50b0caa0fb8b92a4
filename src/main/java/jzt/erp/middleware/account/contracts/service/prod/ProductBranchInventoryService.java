/*
 * Reads and revises branch inventories by branch and product without ioId. CacheTest expects rows
 * loaded by queryBranchInventories to be served again by getBranchInventory.
 */
package jzt.erp.middleware.account.contracts.service.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductBranchInventoryInfo;

public interface ProductBranchInventoryService {

    ProductBranchInventoryInfo getBranchInventory(String branchId, String prodId);

    ProductBranchInventoryInfo reviseBranchInventory(ProductBranchInventoryInfo productBranchInventoryInfo);

    List<ProductBranchInventoryInfo> queryBranchInventories(String branchId, List<String> prodIds);
}
