/*
 * Reads and refreshes store-level product ledger records, keyed by branch, store, period and
 * product, behind a Redis-backed Spring cache named ERP:ACCOUNTCENTRE:STOREINVEN. get caches one
 * record under branchId:storeId:ioId:prodId, and revise writes a supplied record into that same
 * entry without a database call. The batch query multiGets those entries from Redis and loads only
 * the misses through find. The three-id query reads the repository with no cache involvement.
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

import jzt.erp.middleware.account.contracts.entity.prod.ProductStoreInventoryInfo;
import jzt.erp.middleware.account.contracts.service.prod.ProductStoreInventoryService;
import jzt.erp.middleware.account.contracts.vo.prod.ProductStoreInventoryKey;
import jzt.erp.middleware.account.repository.prod.ProductStoreInventoryRepository;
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
public class ProductStoreInventoryServiceImpl implements ProductStoreInventoryService {

    @Autowired
    private ProductStoreInventoryRepository productStoreInventoryRepository;

    @Autowired
    private RedisTemplate redisTemplate;


    /**
     * 查询门店商品总账
     *
     * @param keys  入参门店商品标识
     * @return 如果缓存中没有查询到，则直接查询数据库
     */
    private List<ProductStoreInventoryInfo> find(List<ProductStoreInventoryKey> keys) {
        // An empty key list returns an empty result with no database query.
        if (keys.isEmpty()) {
            return new ArrayList<>();
        }
        return productStoreInventoryRepository.findAll((root, query, criteriaBuilder) -> {
                    // Builds one four-field condition map per key for PredicateHelper.build; the
                    // returned predicates are joined with and.
                    List<Map<String, Object>> conditions = new ArrayList<>();
                    for (ProductStoreInventoryKey key : keys) {
                        Map<String, Object> parameter = new HashMap<>();
                        parameter.put("branchId", key.getBranchId());
                        parameter.put("storeId", key.getStoreId());
                        parameter.put("ioId", key.getIoId());
                        parameter.put("prodId", key.getProdId());
                        conditions.add(parameter);
                    }
                    List<Predicate> predicateList = PredicateHelper.build(root, criteriaBuilder, conditions);
                    return criteriaBuilder.and(predicateList.toArray(new Predicate[0]));
                }
        );
    }

    /**
     * 刷新缓存
     * 直接向缓存插入数据或刷新，无需查数据库
     *
     * @param productStoreInventory 门店商品经营总账
     */
    @Caching(
            put = {
                    @CachePut(cacheNames = "ERP:ACCOUNTCENTRE:STOREINVEN", key = "#productStoreInventory.branchId + ':' + #productStoreInventory.storeId + ':' + #productStoreInventory.ioId + ':' + #productStoreInventory.prodId")
            },
            evict = {
                    @CacheEvict(cacheNames = "ERP:ACCOUNTCENTRE:STOREINVEN", key = "#productStoreInventory.branchId + ':' + #productStoreInventory.storeId + ':' + #productStoreInventory.ioId + ':' + #productStoreInventory.prodId", beforeInvocation = true)
            }
    )
    @Override
    public ProductStoreInventoryInfo revise(ProductStoreInventoryInfo productStoreInventory) {
        // The evict runs before the call and the put then stores this returned object, so the
        // cache entry becomes exactly the argument, keyed by its own four fields.
        return productStoreInventory;
    }

    /**
     * 从缓存中取门店商品经营总账
     */
    @Cacheable(cacheNames = "ERP:ACCOUNTCENTRE:STOREINVEN", key = "#branchId + ':' + #storeId + ':' + #ioId + ':' + #prodId")
    @DSTransactionalSpare("spare")
    @Override
    public ProductStoreInventoryInfo get(String branchId, String prodId, String storeId, String ioId) {
        // Runs only on a cache miss. The key comes from parameter names, so it is
        // branchId:storeId:ioId:prodId even though the signature lists prodId second.
        return productStoreInventoryRepository.findFirstByBranchIdAndProdIdAndStoreIdAndIoId(branchId, prodId, storeId, ioId);
    }

    /**
     * 门店商品经营总账表批量读取缓存
     * 优先从缓存读取，如果读取不到，再去查数据库
     * 1）如果读取到部分缓存，则一次性罗列出来
     * 2）从数据库中读取缓存中没有的数据，直接返回
     */
    @Override
    public List<ProductStoreInventoryInfo> query(List<ProductStoreInventoryKey> keys) {
        // Same layout as the annotation keys behind Spring's default cacheName:: prefix; distinct
        // removes repeated keys before the lookup.
        List<String> cacheKeys = keys.stream().map(k ->
                MessageFormat.format("{0}::{1}:{2}:{3}:{4}", "ERP:ACCOUNTCENTRE:STOREINVEN", k.getBranchId(), k.getStoreId(), k.getIoId(), k.getProdId())).distinct().collect(Collectors.toList());
        // multiGet yields one slot per key, with null for each miss.
        List<ProductStoreInventoryInfo> cacheValues = redisTemplate.opsForValue().multiGet(cacheKeys);
        if (cacheValues == null || cacheValues.isEmpty()) {
            return find(keys);
        }
        // 缓存中存在
        List<ProductStoreInventoryInfo> cacheData = cacheValues.stream().filter(Objects::nonNull).collect(Collectors.toList());
        if (cacheData.isEmpty()) {
            // No hits at all, so the full key list is queried.
            return find(keys);
        }

        List<ProductStoreInventoryInfo> result = new ArrayList<>(cacheData);

        // 比较缓存和输入来源的差异
        if (cacheKeys.size() != cacheData.size()) {

            // Example: keys for stores S1 and S2 with only S1 cached give sizes 2 and 1, so only
            // the S2 key goes to find. Matching compares all four fields against the cached rows.
            List<ProductStoreInventoryKey> nonExistentKeys = keys.stream().filter(key -> cacheData.stream().noneMatch(cache ->
                    cache.getBranchId().equals(key.getBranchId()) && cache.getIoId().equals(key.getIoId()) && cache.getStoreId().equals(key.getStoreId()) &&
                            cache.getProdId().equals(key.getProdId()))).collect(Collectors.toList());
            List<ProductStoreInventoryInfo> nonExistentProds = find(nonExistentKeys);
            result.addAll(nonExistentProds);
        }
        // Cached rows come first, then the rows loaded for the misses.
        return result;
    }

    @Override
    public List<ProductStoreInventoryInfo> query(String branchId, String prodId, String ioId) {
        // Goes straight to the repository and never reads or fills the cache.
        return productStoreInventoryRepository.findAllByBranchIdAndProdIdAndIoId(branchId, prodId, ioId);
    }


}
