/*
 * Finds the configurator registered under the id "Otx2JavaExecutor" and points it at a working
 * directory, the folder holding the sequence jar and a context properties file. It builds the
 * configurator and passes it to the executor that LocalOtxExecutorManager returns for the same id.
 * It then runs one sequence and checks the value it produces. The order is fixed: build() comes
 * before the executor is fetched and configured, and dispose() runs in finally so the built
 * configurator is released even when the run fails. A second test checks that build() refuses a
 * project folder that holds two jar files.
 */
package com.quaterio.diagnostic.otx.runner.impl.configurator;

import com.jalsazo.otx2java.executor.SequenceJar;
import com.jalsazo.otx2java.executor.seq.DemoSequences;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerInitializationException;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.executor.api.OtxExecutor;
import com.quaterio.otx.executor.api.OtxSession;
import com.quaterio.otx.executor.api.adapter.OtxExecutorAdapterBuilder;
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfigurator;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.manager.LocalOtxExecutorManager;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ServiceLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The runner's executor set-up: the configurator registered for the "Otx2JavaExecutor" is found
 * through the ServiceLoader, builds the class loader over the project jar of the OTX folder, and
 * the executor configured with it runs a sequence of that jar with its context file.
 */
public class Otx2JavaExecutorConfiguratorTest {

    /**
     * Walks the OtxExecutorConfigurator providers found by a new ServiceLoader and returns the
     * first AbstractOtxExecConfiguratorBuilder whose id is "Otx2JavaExecutor". A new ServiceLoader
     * instantiates its providers afresh, so each test gets its own builder.
     */
    private static AbstractOtxExecConfiguratorBuilder registeredBuilder() {
        for (final OtxExecutorConfigurator configurator : ServiceLoader.load(OtxExecutorConfigurator.class)) {
            if (configurator instanceof AbstractOtxExecConfiguratorBuilder && "Otx2JavaExecutor"
                    .equals(((AbstractOtxExecConfiguratorBuilder) configurator).getConfiguratorId())) {
                return (AbstractOtxExecConfiguratorBuilder) configurator;
            }
        }
        // Throwing AssertionError here makes a missing service registration fail the test with a
        // clear message instead of a later NullPointerException.
        throw new AssertionError("no configurator registered for Otx2JavaExecutor");
    }

    @Test
    public void registeredConfiguratorLoadsTheProjectJarAndTheExecutorRunsItsSequence() throws Exception {
        final File jar = SequenceJar.jar();
        final File context = new File("target/otx-test/configurator/contextData.properties");
        // Files.write does not create parent directories, so the folder must exist before the
        // properties file is written.
        context.getParentFile().mkdirs();
        // The single entry is keyed "<sequence class name>#limit" with the value 7; the assertion
        // below expects exactly 7 in the run's "value" parameter.
        Files.write(context.toPath(), (DemoSequences.class.getName() + "#limit=7\n").getBytes());

        final AbstractOtxExecConfiguratorBuilder builder = registeredBuilder();
        // The OTX project is the folder containing the jar, not the jar itself.
        builder.withWorkingDir("target").withOTXProject(jar.getParentFile())
                .withContextDataProperties(context.getPath());
        builder.build();
        final OtxExecutor executor = LocalOtxExecutorManager.INSTANCE.getOtxExecutor(builder.getConfiguratorId());
        executor.configure(builder);
        try {
            final OtxSession session = executor.createOtxSession(
                    new OtxSequence(DemoSequences.class.getName(), "context"),
                    OtxExecutorAdapterBuilder.executorDefault().build(), "test");
            // The parameter is only named here; session.run fills in its value, which is then read
            // as an OtxInteger.
            final OtxParameter value = new OtxParameter();
            value.setName("value");
            session.run(value);
            assertEquals(7L, ((OtxInteger) value.getValue()).getValue());
        } finally {
            builder.dispose();
        }
    }

    @Test
    public void aProjectFolderWithTwoJarsIsRefused() throws Exception {
        // The two jars are empty files; their number alone is what build() is expected to reject.
        final File folder = Files.createTempDirectory("otx-project").toFile();
        new File(folder, "a.jar").createNewFile();
        new File(folder, "b.jar").createNewFile();
        final AbstractOtxExecConfiguratorBuilder builder = registeredBuilder();
        builder.withWorkingDir("target").withOTXProject(folder);
        try {
            builder.build();
            fail("two project jars were accepted");
        } catch (final OtxRunnerInitializationException e) {
            // Only a fragment of the message is checked, so other wording around it may change.
            assertEquals(true, e.getMessage().contains("Only one *.jar file"));
        }
    }
}
