/*
 * Starts an NRPC socket server and then a REST server, both on ports and thread counts from the
 * loaded config and both dispatching to one shared handler registry built from three workers.
 * Startup runs init, which sets up log4j and loads nlu.ini from a conf directory, then
 * startSocket. The two server references are kept in static fields so that closeMain can stop
 * whichever ones were created.
 */
package ai.syrovia.net.server;

import ai.syrovia.net.config.NetNluConfig;
import ai.syrovia.net.nlu.MorphCharActionWorker;
import ai.syrovia.net.nlu.NluActionWorker;
import ai.syrovia.net.resource.NluResourceWorker;
import ai.syrovia.nlu.conf.ConfigManager;

import com.syrovia.nrpc.AbstractHandler;
import com.syrovia.nrpc.AbstractHandlers;
import com.syrovia.nrpc.NRPCServer;
import com.syrovia.nrpc.RESTServer;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NluSocketMain {
    /**
     * Registers every handler passed in, in argument order, with the inherited registry.
     */
    public static class NluActionFactory extends AbstractHandlers {
        public NluActionFactory(AbstractHandler<?, ?>... handlers) {
            for (AbstractHandler<?, ?> handler : handlers) {
                registerHandler(handler);
            }
        }
    }

    private static Logger _log = LoggerFactory.getLogger(NluSocketMain.class);

    private static NRPCServer server = null;
    private static RESTServer rserver = null;

    public static void startServer() throws Exception {
        NetNluConfig config = NluSocketMain.init();
        startSocket(config);
    }

    private static void startSocket(NetNluConfig config) throws Exception {
        // One factory instance is passed to both servers, so socket and REST requests reach the
        // same worker objects.
        AbstractHandlers factory = new NluActionFactory(new NluActionWorker(config), new NluResourceWorker(), new MorphCharActionWorker());
        boolean isOk;

        server = new NRPCServer(config.nluApiPort, factory);

        // The first argument is twice the configured thread count and the second is the count
        // itself; for example, nluApiThread 8 passes 16 and 8.
        isOk = server.start(config.nluApiThread << 1, config.nluApiThread);

        if (isOk) {
            _log.info("MLU API Server Start ... Port : {}", config.nluApiPort);
        } else {
            // Throwing here stops startup before the REST server is created, so rserver stays null
            // and closeMain skips it.
            throw new Exception("Socket Create failure: NLU API Server port=" + config.nluApiPort);
        }

        rserver = new RESTServer(config.nluRestPort, factory);

        isOk = rserver.start(config.nluRestThread << 1, config.nluRestThread);

        if (isOk) {
            _log.info("NLU REST Server Start ... Port : {}", config.nluRestPort);
        } else {
            throw new Exception("Socket Create failure: NLU REST Server port=" + config.nluRestPort);
        }
    }

    public static NetNluConfig init() {
        // This path is resolved against the process working directory, so the server must be
        // launched from a directory whose sibling is conf.
        String confPath = "../conf";
        PropertyConfigurator.configure(confPath + "/log4j_nlu.properties");

        try {
            return ConfigManager.getinstance().loadConfig("adam", new File(confPath, "nlu.ini"), NetNluConfig.class);
        } catch (Exception e) {
            // The error is logged and null is returned instead of being thrown, so callers receive
            // null when loading fails.
            _log.error("NLUServer ConfigConst 설정 실패...{}", e);

            return null;
        }
    }

    /**
     * Synchronized, with a null check for each server, so it can run after a partial startup
     * without failing on a server that was never created.
     */
    public static synchronized void closeMain() {
        if (server != null) {
            server.stop();
        }
        if (rserver != null) {
            rserver.stop();
        }
    }

    public static void main(String[] args) throws Exception {
        startServer();
    }
}
