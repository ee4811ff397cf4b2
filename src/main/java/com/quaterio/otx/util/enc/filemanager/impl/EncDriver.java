/*
 * A TrueZIP ZIP driver that reads entry names as UTF-8 and gives every archive the same
 * ZipParameter, built once from the given aes and zip file, so entry passwords come from aes.
 * Controllers come back undecorated, and process answers false for every entry pair.
 */
package com.quaterio.otx.util.enc.filemanager.impl;

import com.quaterio.otx.util.enc.filemanager.WinZipAesParameters;

import de.schlichtherle.truezip.fs.FsController;
import de.schlichtherle.truezip.fs.FsModel;
import de.schlichtherle.truezip.fs.archive.zip.ZipDriver;
import de.schlichtherle.truezip.fs.archive.zip.ZipDriverEntry;
import de.schlichtherle.truezip.socket.sl.IOPoolLocator;
import de.schlichtherle.truezip.zip.ZipCryptoParameters;

import java.io.File;
import java.nio.charset.Charset;

public class EncDriver extends ZipDriver {
    private static final Charset ZIP_CHARSET = Charset.forName("UTF-8");
    public final ZipCryptoParameters param;
    
    public EncDriver(WinZipAesParameters aes, File zip){
    	super(IOPoolLocator.SINGLETON, ZIP_CHARSET);
    	this.param = new ZipParameter(zip, aes);
	}
    
    @Override
    public ZipCryptoParameters zipCryptoParameters(FsModel model, Charset charset){
       // The model and charset arguments are ignored; each call returns the one instance built in
       // the constructor.
       return param;
    }

    @Override
    public <M extends FsModel> FsController<M> decorate(FsController<M> controller){
        return controller;
    }

    @Override
    public boolean process(ZipDriverEntry entry, ZipDriverEntry template) {
		return false;
    }
}
