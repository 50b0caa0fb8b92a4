/*
 * The stored branch inventory row: the inherited id, branch and product, plus the ioId that
 * full-key lookups also match.
 */
package jzt.erp.middleware.account.contracts.entity.prod;

import javax.persistence.Entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Entity
public class ProductBraninvenInventoryInfo extends ProductBranchInventoryInfo {

    private String ioId;
}
