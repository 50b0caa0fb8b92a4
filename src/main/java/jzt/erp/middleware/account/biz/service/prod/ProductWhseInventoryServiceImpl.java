/*
 * Serves warehouse inventory records keyed by branch, store, io, product and warehouse ids, with a
 * cache named ERP:ACCOUNTCENTRE:WHSEINVEN in front of the repository. Single lookups go through
 * Spring's cache annotations, while the batch lookup reads the same entries straight from Redis
 * with one multi-get and sends only the misses to the repository. Both paths depend on the key
 * order branch:store:io:prod:whse, so changing it in one place stops hits in the other.
 */
package jzt.erp.middleware.account.biz.service.prod;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.criteria.Predicate;

import jzt.erp.middleware.account.contracts.entity.prod.ProductWhseInventoryInfo;
import jzt.erp.middleware.account.contracts.service.prod.ProductWhseInventoryService;
import jzt.erp.middleware.account.contracts.vo.prod.ProductWhseInventoryKey;
import jzt.erp.middleware.account.repository.prod.ProductWhseInventoryRepository;
import jzt.erp.middleware.common.util.PredicateHelper;
import jzt.erp.middleware.lookup.annotation.DSTransactionalSpare;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class ProductWhseInventoryServiceImpl implements ProductWhseInventoryService {

    @Autowired
    private ProductWhseInventoryRepository productWhseInventoryRepository;

    /**
     * Used only by the batch query, to read cache entries directly rather than through the
     * annotations.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Loads records for all keys in one repository query: each key becomes a map of its five ids,
     * and the predicates PredicateHelper builds from that list are joined with AND. An empty key
     * list returns an empty list without querying.
     */
    private List<ProductWhseInventoryInfo> find(List<ProductWhseInventoryKey> keys){
        if (keys.isEmpty()) return new ArrayList<>();
        return this.productWhseInventoryRepository.findAll((root, query, criteriaBuilder) -> {
            List<Map<String, Object>> conditions = new ArrayList<>();
            for(ProductWhseInventoryKey key : keys){
                Map<String, Object> parameter = new HashMap<>();
                parameter.put("branchId", key.getBranchId());
                parameter.put("storeId", key.getStoreId());
                parameter.put("ioId", key.getIoId());
                parameter.put("prodId", key.getProdId());
                parameter.put("whseId", key.getWhseId());
                conditions.add(parameter);
            }
            List<Predicate> predicateList = PredicateHelper.build(root, criteriaBuilder, conditions);
            return criteriaBuilder.and(predicateList.toArray(new Predicate[]{}));
        });
    }

    /**
     * Replaces the cache entry for the record's five ids with the passed object: the old entry is
     * evicted before the call, then the return value is put under the same key. The method writes
     * nothing to the repository.
     */
    @Override
    @Caching(
        put = @CachePut(
            cacheNames = "ERP:ACCOUNTCENTRE:WHSEINVEN",
            key = "#productWhseInventoryInfo.branchId + ':' + #productWhseInventoryInfo.storeId + ':' + #productWhseInventoryInfo.ioId + ':' + #productWhseInventoryInfo.prodId + ':' + #productWhseInventoryInfo.whseId"
        ),
        evict = @CacheEvict(
            cacheNames = "ERP:ACCOUNTCENTRE:WHSEINVEN",
            key = "#productWhseInventoryInfo.branchId + ':' + #productWhseInventoryInfo.storeId + ':' + #productWhseInventoryInfo.ioId + ':' + #productWhseInventoryInfo.prodId + ':' + #productWhseInventoryInfo.whseId",
            beforeInvocation = true
        )
    )
    public ProductWhseInventoryInfo revise(ProductWhseInventoryInfo productWhseInventoryInfo){
        return productWhseInventoryInfo;
    }

    /**
     * The cache key order (branch, store, io, prod, whse) differs from the parameter order, so
     * prodId, passed second, sits fourth in the key. Only a cache miss reaches the repository.
     */
    @Override
    @Cacheable(
        cacheNames = "ERP:ACCOUNTCENTRE:WHSEINVEN",
        key = "#branchId + ':' + #storeId + ':' + #ioId + ':' + #prodId + ':' +  #whseId"
    )
    @DSTransactionalSpare("spare")
    public ProductWhseInventoryInfo get(String branchId, String prodId, String storeId, String whseId,
            String ioId) {
        return productWhseInventoryRepository.findFirstByBranchIdAndProdIdAndStoreIdAndWhseIdAndIoId(branchId, prodId, storeId, whseId, ioId);
    }

    @Override
    public List<ProductWhseInventoryInfo> query(List<ProductWhseInventoryKey> keys) {
        // Redis keys follow Spring's "cacheName::key" layout used by the cache annotations above
        List<String> cacheKeys = keys.stream().map( k -> MessageFormat.format("{0}::{1}:{2}:{3}:{4}:{5}", "ERP:ACCOUNTCENTRE:WHSEINVEN", k.getBranchId(), k.getStoreId(), k.getIoId(), k.getProdId(), k.getWhseId())).distinct().collect(Collectors.toList());
        // multiGet gives one slot per key, in order, with null where no entry exists.
        List<ProductWhseInventoryInfo> cacheValues = this.redisTemplate.opsForValue().multiGet(cacheKeys);
        if(cacheValues == null || cacheValues.isEmpty()) return this.find(keys);
        List<ProductWhseInventoryInfo> cacheData = cacheValues.stream().filter(Objects::nonNull).collect(Collectors.toList());
        // Every key missed, so the whole batch goes to the repository.
        if(cacheData.isEmpty()) return this.find(keys);
        List<ProductWhseInventoryInfo> result = new ArrayList<>(cacheData);
        // Example: three distinct keys with two hits give sizes 3 and 2, so the one key that no
        // cached record matches on all five ids is loaded from the repository and appended after
        // the cached records. Loaded rows are not written back to the cache.
        if(cacheKeys.size() != cacheData.size()){
            List<ProductWhseInventoryKey> nonExistentKeys = keys.stream().filter(key -> cacheData.stream().noneMatch( cache -> cache.getBranchId().equals(key.getBranchId()) && cache.getStoreId().equals(key.getStoreId()) && cache.getIoId().equals(key.getIoId()) && cache.getProdId().equals(key.getProdId()) && cache.getWhseId().equals(key.getWhseId()))).collect(Collectors.toList());
            List<ProductWhseInventoryInfo> nonExistentProds = this.find(nonExistentKeys);
            result.addAll(nonExistentProds);
        }
        return result;
    }

    /**
     * Reads the repository directly, bypassing the cache.
     */
    @Override
    public List<ProductWhseInventoryInfo> query(String branchId, String prodId, String ioId) {
        return productWhseInventoryRepository.findAllByBranchIdAndProdIdAndIoId(branchId, prodId, ioId);
    }
}
