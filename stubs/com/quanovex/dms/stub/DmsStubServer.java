package com.quanovex.dms.stub;

import com.quanovex.dms.api.remoting.rpc.DMSAuthorityService;
import com.quanovex.dms.api.remoting.rpc.DMSDocumentService;
import com.quanovex.dms.api.remoting.rpc.DMSFolderService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

/**
 * Stand-in for the DMS server, which can't be had here: an in-memory server on the host, port and
 * web context of application.properties, exporting the three remoting services and the content
 * upload and download actions that the library calls.
 */
public class DmsStubServer {
    private final HttpServer server;
    private final Map<String, byte[]> contents = new HashMap<>();
    private long nextContentId;

    public DmsStubServer() throws IOException {
        Properties application = new Properties();
        try (InputStream in = DmsStubServer.class.getResourceAsStream("/application.properties")) {
            application.load(in);
        }
        String context = "/" + application.getProperty("dms.rpc.contentPath");
        server = HttpServer.create(new InetSocketAddress(application.getProperty("dms.rpc.serverName"),
                Integer.parseInt(application.getProperty("dms.rpc.port"))), 0);
        DmsStubServices services = new DmsStubServices();
        export(context + "/" + DMSDocumentService.SERVICE_NAME, DMSDocumentService.class, services);
        export(context + "/" + DMSFolderService.SERVICE_NAME, DMSFolderService.class, services);
        export(context + "/" + DMSAuthorityService.SERVICE_NAME, DMSAuthorityService.class, services);
        server.createContext(context + "/dms/file!upload.action", this::upload);
        server.createContext(context + "/dms/file!download.action", this::download);
    }

    public static void main(String[] args) throws IOException {
        new DmsStubServer().start();
        System.out.println("DMS stand-in server started");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void export(String path, Class<?> serviceInterface, Object service) {
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setServiceInterface(serviceInterface);
        exporter.setService(service);
        exporter.afterPropertiesSet();
        server.createContext(path, exporter);
    }

    private void upload(HttpExchange exchange) throws IOException {
        String fileName = null;
        byte[] bytes = null;
        try {
            FileItemIterator items = new FileUpload().getItemIterator(new RequestContext() {
                public String getCharacterEncoding() {
                    return "UTF-8";
                }

                public String getContentType() {
                    return exchange.getRequestHeaders().getFirst("Content-Type");
                }

                public int getContentLength() {
                    return -1;
                }

                public InputStream getInputStream() {
                    return exchange.getRequestBody();
                }
            });
            while (items.hasNext()) {
                FileItemStream item = items.next();
                byte[] value = item.openStream().readAllBytes();
                if ("filename".equals(item.getFieldName())) {
                    fileName = new String(value, StandardCharsets.UTF_8);
                } else if ("file".equals(item.getFieldName())) {
                    bytes = value;
                }
            }
        } catch (FileUploadException e) {
            throw new IOException(e);
        }
        String reply;
        if (fileName == null || fileName.isEmpty()) {
            reply = "{\"success\":false,\"errors\":{\"reason\":\"the file name is empty\"}}";
        } else if (bytes == null || bytes.length == 0) {
            reply = "{\"success\":false,\"errors\":{\"reason\":\"the file is empty\"}}";
        } else {
            String fileId = String.valueOf(++nextContentId);
            contents.put(fileId, bytes);
            reply = "{\"success\":true,\"data\":{\"fileId\":\"" + fileId + "\"}}";
        }
        send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        byte[] bytes = query != null && query.startsWith("fileId=") ? contents.get(query.substring(7)) : null;
        if (bytes == null) {
            send(exchange, 404, ("No content for " + query).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
