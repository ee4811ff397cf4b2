/*
 * Checks that JobLoader loads a job class from a project directory, either out of a jar or from a
 * loose class file, and that JobLoaderDisposer closes the loaders handed to it. The first test
 * compiles a one-class job, packs it into a jar, loads and runs it through a proxied IDbProgCode,
 * then disposes in two steps. The second test expects null for a code file that does not exist.
 */
package com.jalsazo.mcd3d.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.jalsazo.interfaces.dm.IDbProgCode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

public class JobLoaderTest {

	/**
	 * Builds an IDbProgCode whose getCodeFile, getSyntax and getEntryPoint return the given
	 * strings; every other method of the interface answers null.
	 */
	private static IDbProgCode progCode(String codeFile, String syntax, String entryPoint) {
		return (IDbProgCode) Proxy.newProxyInstance(IDbProgCode.class.getClassLoader(), new Class<?>[] {IDbProgCode.class},
				(p, m, a) -> m.getName().equals("getCodeFile") ? codeFile
						: m.getName().equals("getSyntax") ? syntax : m.getName().equals("getEntryPoint") ? entryPoint : null);
	}

	@Test
	public void jobClassLoadsFromTheProjectJarUntilDisposed() throws Exception {
		File project = Files.createTempDirectory("project").toFile();
		File src = new File(project, "job/DemoJob.java");
		src.getParentFile().mkdirs();
		Files.write(src.toPath(), "package job; public class DemoJob { public String run() { return \"done\"; } }".getBytes());
		// The system compiler returns 0 on success; because of the package, the class file lands
		// under project/job, which both the jar step and the class-file load rely on.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", project.getPath(), src.getPath()));
		// The jar holds only the class entry under its package path and no manifest, so the entry
		// point is given by class name alone.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(project, "jobs.jar")))) {
			jar.putNextEntry(new JarEntry("job/DemoJob.class"));
			jar.write(Files.readAllBytes(new File(project, "job/DemoJob.class").toPath()));
		}
		JobLoader loader = new JobLoader();
		JobLoaderDisposer disposer = new JobLoaderDisposer();

		Class<?> job = loader.loadJobClass(progCode("jobs.jar", "JAR", "job.DemoJob"), project.getPath());

		assertEquals("done", job.getMethod("run").invoke(job.getDeclaredConstructor().newInstance()));
		// The job must come from a loader of its own rather than the test's, and that loader is
		// what the disposer later closes.
		assertNotSame(JobLoader.class.getClassLoader(), job.getClassLoader());
		// Here the code file is the loose class file, written with a backslash separator, under
		// syntax CLASS; a fresh loader must still hand back the class by its name.
		Class<?> fromClassFile = new JobLoader().loadJobClass(progCode("job\\DemoJob.class", "CLASS", "job.DemoJob"), project.getPath());
		assertEquals("job.DemoJob", fromClassFile.getName());

		// Handing the loader to the disposer does not close it yet, so its resource is still
		// found.
		disposer.dispose(loader);
		assertNotNull(((URLClassLoader) job.getClassLoader()).findResource("job/DemoJob.class"));
		// After the no-argument dispose the jar loader is closed, and a closed URLClassLoader
		// finds no resources, so findResource answers null.
		disposer.dispose();
		assertNull(((URLClassLoader) job.getClassLoader()).findResource("job/DemoJob.class"));
	}

	@Test
	public void missingCodeFileLoadsNoClass() throws Exception {
		File project = Files.createTempDirectory("project").toFile();

		// A code file that does not exist under the project directory yields null rather than an
		// exception.
		assertNull(new JobLoader().loadJobClass(progCode("missing.jar", "JAR", "job.DemoJob"), project.getPath()));
	}
}
