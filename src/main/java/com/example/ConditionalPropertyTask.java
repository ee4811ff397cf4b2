/*
 * Sends a conditional user property to the service through a client obtained from ac3.A, or logs a
 * discard message and stops when no client is available.
 */
package com.example;

public final class ConditionalPropertyTask implements Runnable {
   public final j23 property;
   public final sd3 metadata;
   public final boolean omitProperty;
   public final ac3 service;

   public ConditionalPropertyTask(ac3 service, boolean unusedFlag, sd3 metadata, boolean omitProperty, j23 property, j23 unusedProperty) {
      this.service = service;
      this.metadata = metadata;
      this.omitProperty = omitProperty;
      this.property = property;
   }

   @Override
   public final void run() {
      q63 client = ac3.A(this.service);
      if (client == null) {
         this.service.a.f().o().a("Discarding data. Failed to send conditional user property to service");
         return;
      }

      sd3 data = this.metadata;
      bg1.j(data);
      // When omitProperty is set, null goes in place of the property; the metadata is sent either
      // way.
      this.service.K(client, this.omitProperty ? null : this.property, data);
      ac3.B(this.service);
   }
}
