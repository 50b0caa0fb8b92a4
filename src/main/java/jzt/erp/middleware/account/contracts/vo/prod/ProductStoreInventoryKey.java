/*
 * Equality compares all four fields. The all-args constructor order is branch, store, ioId,
 * product, which differs from the service get arguments.
 */
package jzt.erp.middleware.account.contracts.vo.prod;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The key of one store inventory row.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductStoreInventoryKey {

    private String branchId;

    private String storeId;

    private String ioId;

    private String prodId;
}
