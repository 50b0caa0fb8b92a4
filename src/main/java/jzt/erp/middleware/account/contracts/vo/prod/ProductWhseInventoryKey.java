/*
 * Equality compares all five fields. The all-args constructor order is branch, store, ioId,
 * product, warehouse, which differs from the service get arguments.
 */
package jzt.erp.middleware.account.contracts.vo.prod;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The key of one warehouse inventory row.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductWhseInventoryKey {

    private String branchId;

    private String storeId;

    private String ioId;

    private String prodId;

    private String whseId;
}
