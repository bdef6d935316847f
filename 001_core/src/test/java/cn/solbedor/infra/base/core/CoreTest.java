/*
 * Tests for the core module's shared pieces: exception factories and their codes, the YzwResult
 * envelope and its JSON form, BaseEnum lookup and serialization, MessageObject headers, and the
 * monitored thread pools and callable. Each test builds its own objects and asserts on what they
 * return. The only shared state is one ObjectMapper, which nothing reconfigures. In the
 * thread-pool tests, every wait on the test thread has a timeout, so a stuck pool fails the test
 * instead of hanging the build.
 */
package cn.solbedor.infra.base.core;

import cn.solbedor.infra.base.core.enumeration.BaseEnum;
import cn.solbedor.infra.base.core.enumeration.CommonStatusEnum;
import cn.solbedor.infra.base.core.exception.BusinessException;
import cn.solbedor.infra.base.core.exception.InternalException;
import cn.solbedor.infra.base.core.exception.code.SystemErrorCode;
import cn.solbedor.infra.base.core.message.MessageObject;
import cn.solbedor.infra.base.core.model.YzwResult;
import cn.solbedor.infra.base.core.thread.MonitoredCallable;
import cn.solbedor.infra.base.core.thread.pool.MonitoredExecutors;
import cn.solbedor.infra.base.core.thread.pool.MonitoredThreadPool;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Phaser;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CoreTest {

    /**
     * Jackson mapper with default settings and no modules, so the JSON shapes asserted below come
     * from the result and enum classes themselves, not from mapper configuration.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Plain factories keep the given code and message. dataNotExists takes both from
     * SystemErrorCode.DATA_NOT_EXISTS. The message-only InternalException factory defaults the
     * code to 500. A null message falls back to the error code's own text, which for BAD_REQUEST
     * is 错误请求.
     */
    @Test
    void exceptionsCarryCodeAndMessage() {
        BusinessException business = BusinessException.create(123, "库存不足");
        assertEquals(123, business.getCode());
        assertEquals("库存不足", business.getMessage());
        BusinessException notExists = BusinessException.dataNotExists();
        assertEquals(SystemErrorCode.DATA_NOT_EXISTS.getCode(), notExists.getCode());
        assertEquals("数据不存在", notExists.getMessage());
        InternalException internal = InternalException.create("磁盘已满");
        assertEquals(500, internal.getCode());
        assertEquals("磁盘已满", internal.getMessage());
        assertEquals("错误请求", InternalException.create(SystemErrorCode.BAD_REQUEST, null).getMessage());
    }

    /**
     * When the cause is already the same exception type with the same code, the factory returns
     * that very instance and builds nothing new. A different code, or a cause of another type,
     * produces a new exception that wraps the cause and carries the new code and message.
     */
    @Test
    void createWithCauseReusesSameKindAndCodeOnly() {
        BusinessException source = BusinessException.create(SystemErrorCode.BUSINESS_EXCEPTION, "源");
        assertSame(source, BusinessException.create(SystemErrorCode.BUSINESS_EXCEPTION, "新", source));
        BusinessException wrapped = BusinessException.create(SystemErrorCode.NOT_FOUND, "新", source);
        assertNotSame(source, wrapped);
        assertSame(source, wrapped.getCause());
        // 404 is NOT_FOUND's code, so the wrapper takes the requested code rather than inheriting
        // the cause's.
        assertEquals(404, wrapped.getCode());

        InternalException internal = InternalException.create(SystemErrorCode.INTERNAL_SERVER_ERROR, "源");
        assertSame(internal, InternalException.create(SystemErrorCode.INTERNAL_SERVER_ERROR, "新", internal));
        // A cause outside the exception hierarchy is wrapped as-is, and the new message 新 replaces
        // anything from the cause.
        IllegalStateException io = new IllegalStateException("io");
        InternalException fromOther = InternalException.create(SystemErrorCode.INTERNAL_SERVER_ERROR, "新", io);
        assertSame(io, fromOther.getCause());
        assertEquals("新", fromOther.getMessage());
    }

    /**
     * The factories set success and code together: success gives true with 200, badRequest gives
     * false with 400, and ERROR copies the code of the SystemErrorCode it is given.
     */
    @Test
    void resultFactoriesAndJsonRoundTrip() throws Exception {
        YzwResult<List<String>> ok = YzwResult.success(List.of("a", "b"));
        assertTrue(ok.isSuccess());
        assertEquals(200, ok.getCode());
        YzwResult<Object> bad = YzwResult.badRequest("缺少参数");
        assertFalse(bad.isSuccess());
        assertEquals(400, bad.getCode());
        assertEquals(404, YzwResult.ERROR(SystemErrorCode.NOT_FOUND).getCode());

        // The anonymous TypeReference keeps the List<String> type argument at runtime, so Jackson
        // rebuilds data as a list of strings instead of an untyped value.
        YzwResult<List<String>> read = mapper.readValue(mapper.writeValueAsString(ok), new TypeReference<YzwResult<List<String>>>() {
        });
        assertTrue(read.isSuccess());
        assertEquals(List.of("a", "b"), read.getData());
        // The input carries an unknown property, extra. A default ObjectMapper fails on unknown
        // properties, so reading it cleanly shows that YzwResult itself ignores them.
        YzwResult<Object> error = mapper.readValue("{\"success\":false,\"code\":401,\"message\":\"sign\",\"extra\":1}", YzwResult.class);
        assertEquals(401, error.getCode());
        assertEquals("sign", error.getMessage());
    }

    /**
     * fromValue matches on the enum's byte value and throws for an unmatched value such as 9.
     * Jackson writes the enum as that bare value, and on reading it yields null for an unmatched
     * value such as 7 instead of failing.
     */
    @Test
    void enumsFromValueAndJson() throws Exception {
        assertEquals(CommonStatusEnum.ACTIVE, BaseEnum.fromValue(CommonStatusEnum.class, (byte) 1));
        assertThrows(RuntimeException.class, () -> BaseEnum.fromValue(CommonStatusEnum.class, (byte) 9));
        // The expected text is the unquoted JSON number 0, not the constant name DISABLED.
        assertEquals("0", mapper.writeValueAsString(CommonStatusEnum.DISABLED));
        assertEquals(CommonStatusEnum.ACTIVE, mapper.readValue("1", CommonStatusEnum.class));
        assertNull(mapper.readValue("7", CommonStatusEnum.class));
    }

    /**
     * A new MessageObject has no headers. getHeader returns an Optional that is empty for an
     * unknown name and for a blank one. addHeader instead rejects an empty name with
     * InternalException, and the constructor rejects null data with IllegalArgumentException.
     */
    @Test
    void messageHeaders() {
        MessageObject<String> message = new MessageObject<>(1L, "body");
        assertTrue(message.getHeaders().isEmpty());
        message.addHeader("CompensationType", "retry");
        assertEquals("retry", message.getHeader("CompensationType").orElse(null));
        assertFalse(message.getHeader("missing").isPresent());
        assertFalse(message.getHeader(" ").isPresent());
        assertThrows(InternalException.class, () -> message.addHeader("", "x"));
        IllegalArgumentException noData = assertThrows(IllegalArgumentException.class, () -> new MessageObject<String>(2L, null));
        assertEquals("message data is null.", noData.getMessage());
    }

    /**
     * Each task returns the name of the thread running it, so the check sees the pool's own
     * worker. Names must begin with the pool name followed by a hyphen.
     */
    @Test
    void monitoredPoolsNameThreadsAfterPool() throws Exception {
        ExecutorService fixed = MonitoredExecutors.newFixedThreadPool(2, "fss-fixed");
        ExecutorService cached = MonitoredExecutors.newCachedThreadPool("fss-cached");
        try {
            assertTrue(fixed.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS).startsWith("fss-fixed-"));
            assertTrue(cached.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS).startsWith("fss-cached-"));
        } finally {
            fixed.shutdown();
            cached.shutdownNow();
        }
    }

    /**
     * The same Runnable instance is submitted twice to a two-thread pool, and both runs wait on a
     * two-party Phaser. If the pool held back the second run of an instance until the first
     * finished, the first run would never advance, and awaitTermination would return false after 5
     * seconds.
     */
    @Test
    void monitoredPoolRunsOneRunnableTwiceAtOnce() throws Exception {
        List<Thread> threads = new CopyOnWriteArrayList<>();
        AtomicReference<Throwable> uncaught = new AtomicReference<>();
        // The thread factory records every thread it creates and captures any uncaught exception.
        // A task passed to execute has no Future to report a failure, so the thread's handler is
        // the only place one would surface.
        ExecutorService pool = new MonitoredThreadPool(2, 2, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread thread = new Thread(r);
            thread.setUncaughtExceptionHandler((t, e) -> uncaught.set(e));
            threads.add(thread);
            return thread;
        }, "fss-twice");
        // Two parties: each run arrives and then blocks until the other has arrived, so neither
        // can finish unless both are running at the same time.
        Phaser together = new Phaser(2);
        Runnable task = together::arriveAndAwaitAdvance;
        pool.execute(task);
        pool.execute(task);
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        // Joining the workers guarantees any uncaught-exception handler has finished before
        // uncaught is read.
        for (Thread thread : threads) {
            thread.join(5000);
        }
        assertNull(uncaught.get());
    }

    /**
     * When the wrapped callable throws, MonitoredCallable passes the throwable to the handler and
     * returns the handler's value instead. A normal result passes through unchanged, and a null
     * handler is refused at construction with IllegalArgumentException.
     */
    @Test
    void monitoredCallableHandsFailureToHandler() throws Exception {
        AtomicReference<Throwable> seen = new AtomicReference<>();
        MonitoredCallable<String> failing = new MonitoredCallable<>(() -> {
            throw new IllegalStateException("boom");
        }, t -> {
            seen.set(t);
            return "fallback";
        });
        assertEquals("fallback", failing.call());
        assertEquals("boom", seen.get().getMessage());
        assertEquals("value", new MonitoredCallable<>(() -> "value", t -> "fallback").call());
        assertThrows(IllegalArgumentException.class, () -> new MonitoredCallable<>(() -> "v", null));
    }
}
