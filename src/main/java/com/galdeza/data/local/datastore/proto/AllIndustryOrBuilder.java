/*
 * Read-only accessors for a protobuf-lite message's repeated AllIndustry.Industry entries,
 * returning the whole list, one entry by index, or the count.
 */
package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface AllIndustryOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.galdeza.data.local.datastore.proto.AllIndustry)
    MessageLiteOrBuilder {

  List<AllIndustry.Industry> 
      getIndustriesList();
  AllIndustry.Industry getIndustries(int index);
  int getIndustriesCount();
}
