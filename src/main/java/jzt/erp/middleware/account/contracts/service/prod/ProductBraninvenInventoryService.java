/*
 * Reads and revises branch inventory rows keyed by branch, product and ioId. The list query takes
 * one branch with many ioId and product pairs.
 */
package jzt.erp.middleware.account.contracts.service.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductBraninvenInventoryInfo;
import jzt.erp.middleware.common.dto.prod.IoIdProdId;

public interface ProductBraninvenInventoryService {

    ProductBraninvenInventoryInfo revise(ProductBraninvenInventoryInfo productBranchInventory);

    /**
     * Product comes before ioId here, while IoIdProdId puts ioId first.
     */
    ProductBraninvenInventoryInfo get(String branchId, String prodId, String ioId);

    ProductBraninvenInventoryInfo query(String branchId, String prodId, String ioId);

    List<ProductBraninvenInventoryInfo> query(String branchId, List<IoIdProdId> combinations);
}
