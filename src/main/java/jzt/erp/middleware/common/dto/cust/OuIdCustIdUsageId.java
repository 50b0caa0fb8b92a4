package jzt.erp.middleware.common.dto.cust;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One customer account of a branch: sales organisation, customer and usage scope.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OuIdCustIdUsageId {

    /**
     * The constructor order is ouId, custId, usageId, while get takes custId before ouId.
     */
    private String ouId;

    private String custId;

    private String usageId;
}
