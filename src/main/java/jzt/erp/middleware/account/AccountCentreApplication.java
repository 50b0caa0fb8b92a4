package jzt.erp.middleware.account;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

/**
 * Starts the account-centre services with their repositories, MyBatis mappers and Redis cache.
 */
@SpringBootApplication
@EnableCaching
public class AccountCentreApplication {

    public static void main(String[] args) {
        SpringApplication.run(AccountCentreApplication.class, args);
    }
}
