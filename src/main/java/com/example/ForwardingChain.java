/*
 * A HandlerChain whose dispatch sends each request meta and response sink to the handler that
 * ChainHost.getHandler returns for the stored host.
 */
package com.example;

public final class ForwardingChain extends HandlerChain {
    public final ChainHost host;

    public ForwardingChain(ChainHost host, ChainLink[] links, boolean flag, int index) {
        super(links, flag, index);
        this.host = host;
    }

    @Override
    public final void dispatch(Request.RequestMeta meta, ResponseSink sink) {
        ChainHost.getHandler(host).handle(meta, sink);
    }
}
