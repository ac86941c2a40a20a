/*
 * Adapts an Apache HttpEntity into an OkHttp RequestBody, so the entity can be sent through OkHttp
 * with its bytes streamed from the entity when the body is written.
 */
package com.lorvano.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import org.apache.http.HttpEntity;

/**
 * 包装HttpEntity成为okhttp需要的RequestBody
 * 
 */
final class HttpEntityRequestBody extends RequestBody {
	private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

	private final HttpEntity entity;
	private final MediaType contentType;

	HttpEntityRequestBody(HttpEntity entity, String contentType) {
		this.entity = entity;
		// An explicit content type wins, then the entity's own header, then
		// application/octet-stream.
		if (contentType != null) {
			this.contentType = MediaType.parse(contentType);
		} else if (entity.getContentType() != null) {
			this.contentType = MediaType.parse(entity.getContentType().getValue());
		} else {
			this.contentType = OCTET_STREAM;
		}
	}

	@Override
	public long contentLength() {
		// An entity of unknown length reports -1, which OkHttp treats as an unknown length.
		return entity.getContentLength();
	}

	@Override
	public MediaType contentType() {
		return contentType;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		entity.writeTo(sink.outputStream());
	}
}
