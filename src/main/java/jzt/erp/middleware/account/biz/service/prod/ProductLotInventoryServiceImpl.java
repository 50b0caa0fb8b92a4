/*
 * Reads and maintains lot-level product ledger records, identified by branch, store, period,
 * product, warehouse and lot number, behind a Redis-backed Spring cache named
 * ERP:ACCOUNTCENTRE:LOTINVEN. get caches single records under a six-part key, and revise writes a
 * supplied record into that entry. update changes a record's production and expiry dates in the
 * database, then pushes the saved copy into the cache through revise. The batch query multiGets
 * the same keys from Redis and queries only the misses through find. The three-id query reads the
 * repository directly.
 */
package jzt.erp.middleware.account.biz.service.prod;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.criteria.Predicate;

import jzt.erp.middleware.account.contracts.entity.prod.ProductLotInventoryInfo;
import jzt.erp.middleware.account.contracts.service.prod.ProductLotInventoryService;
import jzt.erp.middleware.account.contracts.vo.prod.ProductLotInventoryKey;
import jzt.erp.middleware.account.repository.prod.ProductLotInventoryRepository;
import jzt.erp.middleware.common.util.PredicateHelper;
import jzt.erp.middleware.lookup.annotation.DSTransactionalSpare;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class ProductLotInventoryServiceImpl implements ProductLotInventoryService {

    @Autowired
    private ProductLotInventoryRepository productLotInventoryRepository;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 查询批次总账
     *
     * @param keys 入参批次标识
     * @return 如果缓存中没有查询到，则直接查询数据库
     */
    private List<ProductLotInventoryInfo> find(List<ProductLotInventoryKey> keys) {
        // An empty key list returns an empty result with no query; keys itself must be non-null.
        if (keys.isEmpty()) {
            return new ArrayList<>();
        }
        return productLotInventoryRepository.findAll((root, query, criteriaBuilder) -> {
            // Each key becomes a map of all six identifying fields for PredicateHelper.build, and
            // the resulting predicates are joined with and.
            List<Map<String, Object>> conditions = new ArrayList<>();
            for (ProductLotInventoryKey key : keys) {
                Map<String, Object> parameter = new HashMap<>();
                parameter.put("branchId", key.getBranchId());
                parameter.put("storeId", key.getStoreId());
                parameter.put("ioId", key.getIoId());
                parameter.put("prodId", key.getProdId());
                parameter.put("whseId", key.getWhseId());
                parameter.put("lotNo", key.getLotNo());
                conditions.add(parameter);
            }
            List<Predicate> predicateList = PredicateHelper.build(root, criteriaBuilder, conditions);
            return criteriaBuilder.and(predicateList.toArray(new Predicate[0]));
        });
    }

    /**
     * 刷新缓存
     * 直接向缓存插入数据或刷新，无需查数据库
     *
     * @param productLotInventory 批次经营总账
     */
    @Override
    @Caching(
            put = {
                    @CachePut(cacheNames = "ERP:ACCOUNTCENTRE:LOTINVEN", key = "#productLotInventory.branchId + ':' + #productLotInventory.storeId + ':' + #productLotInventory.ioId + ':' + #productLotInventory.prodId + ':' + #productLotInventory.whseId + ':' + #productLotInventory.lotNo")
            },
            evict = {
                    @CacheEvict(cacheNames = "ERP:ACCOUNTCENTRE:LOTINVEN", key = "#productLotInventory.branchId + ':' + #productLotInventory.storeId + ':' + #productLotInventory.ioId + ':' + #productLotInventory.prodId + ':' + #productLotInventory.whseId + ':' + #productLotInventory.lotNo", beforeInvocation = true)
            }
    )
    public ProductLotInventoryInfo revise(ProductLotInventoryInfo productLotInventory) {
        // Returns its argument so the put can store it. The evict on the same six-part key runs
        // first, before the method body.
        return productLotInventory;
    }

    @Override
    public int update(Long pk, Date productionDate, Date expiryDate) {
        // Loads by primary key; an unknown pk returns 0, and nothing is written or cached.
        ProductLotInventoryInfo data = productLotInventoryRepository.findById(pk).orElse(null);
        if (data == null) {
            return 0;
        }
        data.setProductionDate(productionDate);
        data.setExpiryDate(expiryDate);
        // saveAndFlush writes the new dates at once and returns the saved entity. That entity is
        // passed to revise on every ProductLotInventoryService bean. Calling through the beans
        // rather than this.revise lets the cache proxy run, because a self-call would bypass it.
        ProductLotInventoryInfo newData = productLotInventoryRepository.saveAndFlush(data);

        // 遍历所有服务，刷新批次经营总账缓存
        applicationContext.getBeansOfType(ProductLotInventoryService.class).values().forEach(f -> f.revise(newData));
        // Returns 1 whenever the record existed and 0 otherwise.
        return 1;
    }

    /**
     * 从缓存中取批次经营总账
     *
     * @param branchId 机构标识
     * @param storeId  仓库标识
     * @param ioId     启用期间标识
     * @param prodId   商品标识
     * @param whseId   批次标识
     */
    @Cacheable(cacheNames = "ERP:ACCOUNTCENTRE:LOTINVEN", key = "#branchId + ':' + #storeId + ':' + #ioId + ':' + #prodId + ':' +  #whseId + ':' + #lotNo")
    @DSTransactionalSpare("spare")
    @Override
    public ProductLotInventoryInfo get(String branchId, String prodId, String storeId, String whseId, String lotNo, String ioId) {
        // Runs only on a cache miss. The key is taken by parameter name, giving
        // branchId:storeId:ioId:prodId:whseId:lotNo even though the parameters are declared in a
        // different order.
        return productLotInventoryRepository.findFirstByBranchIdAndProdIdAndStoreIdAndWhseIdAndLotNoAndIoId(branchId, prodId, storeId, whseId, lotNo, ioId);
    }

    /**
     * 批次经营总账表批量读取缓存
     * 优先从缓存读取，如果读取不到，再去查数据库
     * 1）如果读取到部分缓存，则一次性罗列出来
     * 2）从数据库中读取缓存中没有的数据，直接返回
     *
     * @param keys 可能含有多对 branchId，ioId，prodId
     */
    @Override
    public List<ProductLotInventoryInfo> query(List<ProductLotInventoryKey> keys) {
        // The key layout mirrors the annotation key behind Spring's default cacheName:: prefix, so
        // entries written by get or revise can be read in one multiGet; distinct collapses
        // repeated keys.
        List<String> cacheKeys = keys.stream().map(k ->
                MessageFormat.format("{0}::{1}:{2}:{3}:{4}:{5}:{6}", "ERP:ACCOUNTCENTRE:LOTINVEN", k.getBranchId(), k.getStoreId(), k.getIoId(), k.getProdId(), k.getWhseId(), k.getLotNo())).distinct().collect(Collectors.toList());
        // One result slot per key, with null where Redis has no entry.
        List<ProductLotInventoryInfo> cacheValues = redisTemplate.opsForValue().multiGet(cacheKeys);
        if (cacheValues == null || cacheValues.isEmpty()) {
            return find(keys);
        }
        // 缓存中存在
        List<ProductLotInventoryInfo> cacheData = cacheValues.stream().filter(Objects::nonNull).collect(Collectors.toList());
        if (cacheData.isEmpty()) {
            // All keys missed, so every key is queried from the database.
            return find(keys);
        }

        List<ProductLotInventoryInfo> result = new ArrayList<>(cacheData);

        // 比较缓存和输入来源的差异
        if (cacheKeys.size() != cacheData.size()) {

            // Example: three distinct keys with two cached give sizes 3 and 2, so only the key
            // whose six fields match no cached row is queried. Keys that are absent from the
            // database as well are left out of the result.
            List<ProductLotInventoryKey> nonExistentKeys = keys.stream().filter(key -> cacheData.stream().noneMatch(cache ->
                    cache.getBranchId().equals(key.getBranchId()) && cache.getIoId().equals(key.getIoId()) && cache.getStoreId().equals(key.getStoreId()) &&
                            cache.getProdId().equals(key.getProdId()) && cache.getWhseId().equals(key.getWhseId()) && cache.getLotNo().equals(key.getLotNo()))).collect(Collectors.toList());
            List<ProductLotInventoryInfo> nonExistentProds = find(nonExistentKeys);
            result.addAll(nonExistentProds);
        }
        // Cached rows come first, followed by the rows loaded from the database.
        return result;
    }

    @Override
    public List<ProductLotInventoryInfo> query(String branchId, String prodId, String ioId) {
        // Reads the repository directly and never consults the cache; the result is a list and may
        // hold several lots.
        return productLotInventoryRepository.findAllByBranchIdAndProdIdAndIoId(branchId, prodId, ioId);
    }


}
