// Stand-in for the FSS server (the maker's, which can't be had): see README.md, "Stand-ins".
package cn.solbedor.fss.stub;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stand-in for the FSS server (the maker's, which can't be had): a Spring Boot web app on loopback
 * answering the HTTP endpoints that FssClient and FssV1Client call, plus the Dubbo provider of
 * FileShareFacade that FssRpcClient calls. Settings are in application.properties.
 */
@SpringBootApplication
public class FssStubServer {

    public static void main(String[] args) {
        SpringApplication.run(FssStubServer.class, args);
    }
}
