/*
 * An accounting parameter row that AccountingParamRepository looks up by billTypeCode and returns
 * as a single row.
 */
package jzt.erp.middleware.account.contracts.entity.param;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class AccountingParamInfo implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String billTypeCode;
}
