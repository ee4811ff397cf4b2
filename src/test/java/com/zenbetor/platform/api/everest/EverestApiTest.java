package com.zenbetor.platform.api.everest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cloud.BackendStandIn;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.zenbetor.platform.api.everest.protocol.projects.ProjectsQuery;
import com.zenbetor.platform.api.everest.protocol.projects.UploadFilesMutation;
import com.zenbetor.platform.api.everest.protocol.projects.type.FileInput;
import com.zenbetor.platform.api.everest.protocol.projects.type.FilesInput;
import com.zenbetor.platform.api.everest.protocol.projects.type.Phase;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class EverestApiTest {

    @Test
    public void uploadedReportIsKeptAndProjectsAreListedByPhase() throws Exception {
        try (BackendStandIn backend = new BackendStandIn(new File(getClass().getResource("/cloud/projects.json").toURI()), null)) {
            ApolloClient apollo = ApolloClient.builder().serverUrl(backend.start() + "graphql").build();

            FilesInput files = FilesInput.builder()
                    .commissioningReport(FileInput.builder().fileName("report.pdf").mimeType("application/pdf").data("JVBERi0=").build())
                    .build();
            // blockingFirst waits for the first emitted response, so the assertions below only run
            // once the upload has answered.
            Response<UploadFilesMutation.Data> uploaded = new EverestMutationApi(apollo).uploadFiles("P-100", files).blockingFirst();
            UploadFilesMutation.CommissioningReport report = uploaded.getData().uploadFiles.files.commissioningReport;
            assertEquals(backend.baseUrl() + "files/P-100/report.pdf", report.url);
            assertEquals("application/pdf", report.mimeType);

            List<ProjectsQuery.Project> commissioning = new EverestProjectsApi(apollo)
                    .queryProjectsBy(Phase.COMMISSIONING).blockingFirst().getData().getProjects();
            assertEquals(1, commissioning.size());
            assertEquals("P-100", commissioning.get(0).getId());
            assertEquals("Kassel", commissioning.get(0).getSiteAddress().city);
            assertTrue(commissioning.get(0).getLastEditDate() != null);
        }
    }
}
