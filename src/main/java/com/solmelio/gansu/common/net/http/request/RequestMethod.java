/*
 * POST sends a url-encoded form and POSTFILE a multipart form; GET and DOWNLOAD put the map into
 * the query.
 */
package com.solmelio.gansu.common.net.http.request;

public enum RequestMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
